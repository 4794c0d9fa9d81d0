/*
 * Builds a vertical two-line cell: a large count centred above a smaller grey caption. The weight
 * of 1 in its own LinearLayout params lets several such cells share a LinearLayout row when that
 * parent applies weights. The count shows "0" until setMessageCount replaces it, and the caption
 * is empty until setTitle is called.
 */
package com.calrelia.app.view.my;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class MyMenuItemView extends LinearLayout {
    private ScreenAdapter screenAdapter;
    private TextView messageCount, title;

    public MyMenuItemView(Context context) {
        super(context);
        initView();
    }

    public MyMenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        screenAdapter = new ScreenAdapter(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The weight and gravity only take effect when the parent is a LinearLayout. Other parents
        // ignore these fields.
        layoutParams.weight = 1f;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);

        messageCount = new TextView(getContext());
        messageCount.setTextColor(Color.rgb(33, 33, 33));
        // The count uses font 50 and the caption uses 25, so the number dominates the cell.
        messageCount.setTextSize(screenAdapter.toPxFont(50));
        // This placeholder stays visible until the first setMessageCount call.
        messageCount.setText("0");
        messageCount.setSingleLine();
        LinearLayout.LayoutParams messageCountLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageCountLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageCount.setLayoutParams(messageCountLayoutParams);
        addView(messageCount);
        title = new TextView(getContext());
        title.setTextSize(screenAdapter.toPxFont(25));
        title.setTextColor(Color.rgb(165, 165, 165));
        title.setSingleLine();
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Three scaled units of gap separate the caption from the count above it.
        titleLayoutParams.topMargin = screenAdapter.toPxHeight(3);
        title.setLayoutParams(titleLayoutParams);
        addView(title);
    }

    /**
     * The count is taken as a String, so the caller formats the number. Any text is shown as
     * given.
     */
    public void setMessageCount(String message) {
        messageCount.setText(message);
    }

    public void setTitle(String titleMessage) {
        title.setText(titleMessage);
    }
}
