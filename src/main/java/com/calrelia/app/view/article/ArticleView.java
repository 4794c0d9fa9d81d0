/*
 * Builds a list row holding one JustifyTextView for article text, with margins, font size and line
 * spacing converted through ScreenAdapter. Callers set the text through getMessage.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.JustifyTextView;

public class ArticleView extends RelativeLayout {
    private JustifyTextView messageView;
    private ScreenAdapter sizeUtil;

    public ArticleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeUtil = new ScreenAdapter(getContext());
        // These are RecyclerView.LayoutParams, as a RecyclerView parent requires, and the height
        // wraps the text so the row grows with it.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        params.topMargin = sizeUtil.toPxHeight(20);
        params.leftMargin = sizeUtil.toPxWidth(30);
        params.rightMargin = sizeUtil.toPxWidth(30);
        params.bottomMargin = sizeUtil.toPxWidth(10);
        setLayoutParams(params);

        messageView = new JustifyTextView(getContext());
        messageView.setTextSize(sizeUtil.toPxFont(32));
        messageView.setTextColor(Color.rgb(97,97,97));
        // Adds the converted extra spacing to each line and applies a 1.2 multiplier on top.
        messageView.setLineSpacing(sizeUtil.toPxHeight(10),1.2f);
        messageView.setPadding(0,0,0, sizeUtil.toPxHeight(20));
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(messageParams);
        addView(messageView);
    }

    public TextView getMessage() {
        return messageView;
    }
}
