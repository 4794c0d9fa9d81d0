/*
 * Builds one model row for a RecyclerView: 116 scaled units high, 30 units of margin on each side,
 * a single-line dark title centred vertically and a 1-unit grey divider along the bottom. getTitle
 * exposes the TextView so the caller can fill it in.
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
 * 选择车型详细品牌
 */

public class SelectedModelListItemView extends RelativeLayout {
    /**
     * Java runs field initializers after super(context) returns, so getContext() already holds the
     * context here.
     */
    private ScreenAdapter screenUtil = new ScreenAdapter(getContext());
    private final TextView titleText;

    public SelectedModelListItemView(Context context) {
        super(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                screenUtil.toPxHeight(116));
        params.leftMargin = screenUtil.toPxWidth(30);
        params.rightMargin = screenUtil.toPxWidth(30);
        this.setLayoutParams(params);

        ImageView segmentView = new ImageView(getContext());
        segmentView.setBackgroundColor(Color.rgb(224, 224, 224));
        // Aligned to the parent's bottom, so each row draws its own divider under its text.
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
