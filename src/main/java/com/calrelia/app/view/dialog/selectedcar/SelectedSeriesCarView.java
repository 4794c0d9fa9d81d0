/*
 * Builds one series row for a RecyclerView: 116 scaled units high with 30-unit margins on both
 * sides, a single-line dark title centred vertically, and a 1-unit grey divider at the bottom. The
 * TextView is exposed through getTitle so the caller can set its text.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

/**
 * 选择车型中车系信息填充样式
 */
public class SelectedSeriesCarView extends RelativeLayout {
    private ScreenAdapter screenUtil;
    private TextView titleText;

    public SelectedSeriesCarView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams are used because this view is meant to be a RecyclerView row.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                screenUtil.toPxHeight(116));
        params.leftMargin = screenUtil.toPxWidth(30);
        params.rightMargin = screenUtil.toPxWidth(30);
        this.setLayoutParams(params);

        // The divider is a plain grey ImageView pinned to the bottom of the row.
        ImageView segmentView = new ImageView(getContext());
        segmentView.setBackgroundColor(Color.rgb(224, 224, 224));
        LayoutParams segmentParams = new LayoutParams(LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(1));
        segmentParams.addRule(ALIGN_PARENT_BOTTOM);
        segmentView.setLayoutParams(segmentParams);
        this.addView(segmentView);

        titleText = new TextView(getContext());
        titleText.setTextColor(Color.rgb(33, 33, 33));
        titleText.setTextSize(screenUtil.toPxFont(28));
        titleText.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText.setLayoutParams(titleParams);
        this.addView(titleText);
    }

    public TextView getTitle() {
        return titleText;
    }
}
