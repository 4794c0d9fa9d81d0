/*
 * Builds an 85-unit RecyclerView row showing one white single-line title on the left and a 2-unit
 * dark divider across the top, inset 25 units on each side. getTitle hands the text view to
 * whoever binds the row, and the row keeps no other state.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class SelectedCarListItemView extends RelativeLayout {
    private TextView titleView;
    private ScreenAdapter screenUtil;

    public SelectedCarListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        screenUtil = new ScreenAdapter(getContext());
        // RecyclerView.LayoutParams is used because the row is added directly to a RecyclerView.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(85.0F));
        setLayoutParams(params);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(screenUtil.toPxFont(28.0F));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_LEFT);
        // The title is centred vertically with a 40-unit indent, and long text ends in an
        // ellipsis.
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.leftMargin = screenUtil.toPxWidth(40.0F);
        titleView.setLayoutParams(titleParams);
        addView(titleView);

        ImageView lineView = new ImageView(getContext());
        lineView.setBackgroundColor(Color.rgb(0x3b, 0x3b, 0x3b));
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenUtil.toPxHeight(2.0F));
        // The divider is on the top edge, so each row draws the line above itself.
        lineParams.addRule(ALIGN_PARENT_TOP);
        lineParams.leftMargin = screenUtil.toPxWidth(25.0F);
        lineParams.rightMargin = screenUtil.toPxWidth(25.0F);
        lineView.setLayoutParams(lineParams);
        addView(lineView);
    }

    public TextView getTitle() {
        return titleView;
    }
}
