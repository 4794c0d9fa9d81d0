/*
 * Builds a 154-unit list row for a RecyclerView: an 80-unit square icon on the left, a vertical
 * block with a title and a secondary count line to its right, and a thin grey divider along the
 * bottom. The row exposes its icon and text views through getters, so the adapter binding it fills
 * them directly. The count line starts out GONE, and the caller must make it visible for it to
 * show.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

public class SelectedCarItemView extends RelativeLayout {

    private TextView titleView;
    private ImageLoadView iconImg;
    private TextView countView;
    private ScreenAdapter screenUtil;

    public SelectedCarItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams is used because the row is handed straight to a RecyclerView.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(154.0F));
        setLayoutParams(params);

        ImageView lineView = new ImageView(getContext());
        lineView.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(1.0F));
        // The divider is inset 30 units on each side, which lines up with the icon's 30-unit left
        // margin.
        lineParams.leftMargin = screenUtil.toPxWidth(30.0F);
        lineParams.rightMargin = screenUtil.toPxWidth(30.0F);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lineParams);
        addView(lineView);

        iconImg = new ImageLoadView(getContext());
        // The id gives the RIGHT_OF rule on infoLayout an anchor; without it the text block would
        // not sit beside the icon.
        iconImg.setId(R.id.selected_car_item_icon_id);
        LayoutParams iconParams = new LayoutParams(screenUtil.toPxWidth(80.0F), screenUtil.toPxWidth(80.0F));
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.leftMargin = screenUtil.toPxWidth(30.0F);
        iconImg.setLayoutParams(iconParams);
        addView(iconImg);


        // The title and count line stack vertically, and the whole block is centred vertically
        // beside the icon.
        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams infoLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.addRule(RIGHT_OF, R.id.selected_car_item_icon_id);
        infoLayoutParams.addRule(CENTER_VERTICAL);
        // Right margin keeps long titles from running to the row edge before they are ellipsized.
        infoLayoutParams.leftMargin = screenUtil.toPxWidth(30.0F);
        infoLayoutParams.rightMargin = screenUtil.toPxWidth(30.0F);
        infoLayout.setLayoutParams(infoLayoutParams);
        addView(infoLayout);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        titleView.setTextSize(screenUtil.toPxFont(30.0F));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        infoLayout.addView(titleView);

        countView = new TextView(getContext());
        countView.setTextSize(screenUtil.toPxFont(24.0F));
        countView.setTextColor(Color.rgb(0x9e, 0x9e, 0x9e));
        countView.setSingleLine();
        countView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 10-unit gap between the title and the count line.
        countParams.topMargin = screenUtil.toPxHeight(10.0F);
        countView.setLayoutParams(countParams);
        infoLayout.addView(countView);
        // Hidden by default; while it is GONE, the title alone is centred in the row.
        countView.setVisibility(View.GONE);
    }

    public TextView getTitle() {
        return titleView;
    }

    public ImageLoadView getIconImg() {
        return iconImg;
    }

    /**
     * Callers must set this view to visible before any text set on it can appear.
     */
    public TextView getCountTv() {
        return countView;
    }

}
