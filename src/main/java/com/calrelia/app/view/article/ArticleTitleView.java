/*
 * Shows a single-line bold heading as a RecyclerView item with a fixed scaled height of 80 units
 * and 30-unit side margins. The text sits at the bottom of that band, and getTitle hands out the
 * TextView so the caller can set the heading.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class ArticleTitleView extends RelativeLayout {

    private ScreenAdapter sizeAdapter;
    private TextView titleView;

    public ArticleTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeAdapter = new ScreenAdapter(getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sizeAdapter.toPxHeight(80));
        layoutParams.leftMargin = sizeAdapter.toPxWidth(30);
        layoutParams.rightMargin = sizeAdapter.toPxWidth(30);
        setLayoutParams(layoutParams);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(sizeAdapter.toPxFont(31));
        titleView.setSingleLine();
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom alignment leaves the unused part of the fixed height as space above the text.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleView.setLayoutParams(layoutParams1);
        addView(titleView);

        // Fake bold draws the regular typeface with a thicker stroke instead of switching to a
        // bold font.
        titleView.getPaint().setFakeBoldText(true); //设置粗体
    }

    public TextView getTitle() {
        return titleView;
    }
}
