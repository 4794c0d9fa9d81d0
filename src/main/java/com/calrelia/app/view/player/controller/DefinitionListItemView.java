/*
 * Fixed-size RecyclerView row holding one centered white title that callers fill through getTitle.
 */
package com.calrelia.app.view.player.controller;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class DefinitionListItemView extends RelativeLayout {

    private ScreenAdapter screenAdapter;
    private TextView title;

    public DefinitionListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        screenAdapter = new ScreenAdapter(getContext());
        // Sizes are design units that ScreenAdapter converts to pixels, 160 wide by 68 high;
        // RecyclerView.LayoutParams let a RecyclerView parent lay the row out directly.
        setLayoutParams(new RecyclerView.LayoutParams(
                screenAdapter.toPxWidth(160),
                screenAdapter.toPxHeight(68)
        ));
        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        // The font size is also converted from design units by ScreenAdapter.
        title.setTextSize(screenAdapter.toPxFont(28));
        LayoutParams titleLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleLayoutParams.addRule(CENTER_IN_PARENT);
        title.setLayoutParams(titleLayoutParams);
        addView(title);
    }

    public TextView getTitle() {
        return title;
    }
}
