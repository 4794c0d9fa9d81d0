/*
 * Draws a horizontal row of small dot views and marks one of them as current. setCount builds the
 * dots and keeps them in indicatorViews. setSelected swaps backgrounds between the previous and
 * new dot and animates their sizes through AnimationHelper. reset drops the dots and the
 * selection. setCount appends children without removing old ones, so calling reset first keeps the
 * row and the list in step.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrelia.app.R;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerIndicatorView extends LinearLayout {

    /**
     * Converts design units to pixels for the dot size and the spacing between dots.
     */
    private ScreenAdapter sizeUtil;
    private List<View> indicatorViews;
    /**
     * The currently highlighted dot; null means nothing is highlighted yet, which sends
     * setSelected down its first-selection path.
     */
    private View selectedView = null;

    public HomeBannerIndicatorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        LayoutParams frameParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        setLayoutParams(frameParams);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * After this, setSelected returns early until setCount builds a new row, because
     * indicatorViews is null.
     */
    public void reset() {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        if (indicatorViews != null) {
            indicatorViews.clear();
        }
        indicatorViews = null;
        selectedView = null;
    }

    public void setCount(int size) {
        // A zero or negative count leaves indicatorViews unchanged (null after reset), so later
        // setSelected calls do nothing.
        if (size <= 0) {
            return;
        }
        indicatorViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View indicatorView = new View(getContext());
            indicatorView.setBackgroundResource(R.drawable.home_banner_indicator_normal_bg);
            //宽 高
            LayoutParams params = new LayoutParams(sizeUtil.toPxWidth(12.0F), sizeUtil.toPxWidth(12.0F));
            // Only dots after the first get a left margin, so 3 dots of 12 units have 2 gaps of 18
            // units between them.
            if (i != 0) {
                params.leftMargin = sizeUtil.toPxWidth(18.0F);
            }
            indicatorView.setLayoutParams(params);
            addView(indicatorView);
            indicatorViews.add(indicatorView);
        }
    }

    public void setSelected(int index) {
        // Calls made before setCount, and indexes at or past the dot count, are ignored.
        if (indicatorViews == null || index >= indicatorViews.size()) {
            return;
        }
        View toBeSelectedView = indicatorViews.get(index);
        if (toBeSelectedView == null) {
            return;
        }
        // On the first selection there is no previous dot to restore, so only the new dot is
        // highlighted and animated on its own.
        if (selectedView == null) {
            toBeSelectedView.setBackgroundResource(R.drawable.home_banner_indicator_selected_bg);
            selectedView = toBeSelectedView;
            // initial state
            AnimationHelper.animateSizeDp(toBeSelectedView, sizeUtil);
            return;
        }
        selectedView.setBackgroundResource(R.drawable.home_banner_indicator_normal_bg);
        toBeSelectedView.setBackgroundResource(R.drawable.home_banner_indicator_selected_bg);
        // Backgrounds are set before the size swap, and selectedView is updated last so the next
        // call restores this dot.
        AnimationHelper.swapSizesDp(toBeSelectedView, selectedView, sizeUtil);
        selectedView = toBeSelectedView;
    }

}
