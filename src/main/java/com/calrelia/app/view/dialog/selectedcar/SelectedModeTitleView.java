/*
 * Builds a grey header row for a RecyclerView: a fixed 72-unit scaled height with a single-line
 * grey caption 30 units from the left. Callers get the TextView through getTitle to set its text.
 */
package com.calrelia.app.view.dialog.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

/**
 * 选择车品牌详细界面填充样式
 */
public class SelectedModeTitleView extends RelativeLayout {
    private TextView titleText;
    private ScreenAdapter screenUtil;

    public SelectedModeTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        this.setBackgroundColor(Color.rgb(247, 247, 247));
        // RecyclerView.LayoutParams are used because this view is meant to be a RecyclerView row.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, screenUtil
                .toPxHeight(72));
        this.setLayoutParams(params);

        titleText = new TextView(getContext());
        titleText.setTextColor(Color.rgb(158, 158, 158));
        titleText.setTextSize(screenUtil.toPxFont(28));
        titleText.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = screenUtil.toPxWidth(30);
        titleText.setLayoutParams(titleParams);
        this.addView(titleText);
    }

    public TextView getTitle() {
        return titleText;
    }
}
