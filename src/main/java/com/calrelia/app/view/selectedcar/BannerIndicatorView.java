/*
 * Draws a row of small dots for a banner, placed at the bottom centre of a FrameLayout parent, and
 * marks one dot as selected. setCount adds dots without removing earlier ones, so callers call
 * reset before each setCount, or dots pile up and the list and children no longer match.
 * setSelected changes only the newly selected dot and the previously selected one, and it animates
 * their sizes through AnimationHelper.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrelia.app.R;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerIndicatorView extends LinearLayout {
    private ScreenAdapter sizeUtil;
    /**
     * Holds the same dot views that were added as children, in index order. It is null before
     * setCount and after reset.
     */
    private List<View> indicators;
    /**
     * The one dot that currently has the selected background. Null means no dot is selected yet,
     * and setSelected then runs its first-selection branch.
     */
    private View selectedIndicator = null;

    public BannerIndicatorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        // Uses FrameLayout params, so the parent must be a FrameLayout for the gravity and bottom
        // margin to apply.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = sizeUtil.toPxHeight(20);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
    }

    /**
     * Clears the children, the list and the selection together. The next setSelected then starts
     * again in the first-selection branch instead of changing a dot that has been removed.
     */
    public void reset() {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        if (indicators != null) {
            indicators.clear();
        }
        indicators = null;
        selectedIndicator = null;
    }

    public void setCount(int count) {
        // A count of zero or less returns without touching indicators, so it stays as it was (null
        // after reset) and setSelected does nothing.
        if (count <= 0) return;
        indicators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.banner_indicator_normal_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    sizeUtil.toPxWidth(12),
                    sizeUtil.toPxWidth(12)
            );
            // Every dot except the first gets an 18-unit left gap. For example, 3 dots take 3×12 +
            // 2×18 = 72 scaled units of width.
            if (i != 0) {
                layoutParams.leftMargin = sizeUtil.toPxWidth(18);
            }
            indicator.setLayoutParams(layoutParams);
            addView(indicator);
            indicators.add(indicator);
        }
    }

    public void setSelected(int index) {
        // Returns when setCount has not built the list, or when index is at or past the number of
        // dots.
        if (indicators == null || index >= indicators.size()) {
            return;
        }
        final View indicator = indicators.get(index);
        if (indicator == null) {
            return;
        }
        // The first selection only enlarges the new dot. Each later selection resets the old dot's
        // background and then swaps sizes between the new dot and the old one.
        if (selectedIndicator == null) {
            indicator.setBackgroundResource(R.drawable.banner_indicator_selected_bg);
            selectedIndicator = indicator;
            AnimationHelper.animateSizeDp(selectedIndicator, sizeUtil);
        } else {
            selectedIndicator.setBackgroundResource(R.drawable.banner_indicator_normal_bg);
            indicator.setBackgroundResource(R.drawable.banner_indicator_selected_bg);
            AnimationHelper.swapSizesDp(indicator, selectedIndicator, sizeUtil);
            selectedIndicator = indicator;
        }
    }
}
