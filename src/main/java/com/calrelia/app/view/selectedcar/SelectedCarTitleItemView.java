/*
 * Builds a section header row for a RecyclerView: a light grey 57-unit band with one dark title,
 * indented 30 units and centred vertically. getTitle returns the text view for the binder to fill.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class SelectedCarTitleItemView extends RelativeLayout {
    private TextView titleView;
    private ScreenAdapter screenUtil;
    public SelectedCarTitleItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        setBackgroundColor(Color.rgb(0xf7,0xf7,0xf7));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(57.0F));
        setLayoutParams(params);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(0x21,0x21,0x21));
        // Unlike the other rows in this package, this title has no single-line or ellipsis
        // setting, so long text can wrap within the 57-unit height.
        titleView.setTextSize(screenUtil.toPxFont(32.0F));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.leftMargin = screenUtil.toPxWidth(30.0F);
        titleView.setLayoutParams(titleParams);
        addView(titleView);
    }

    public TextView getTitle() {
        return titleView;
    }


}
