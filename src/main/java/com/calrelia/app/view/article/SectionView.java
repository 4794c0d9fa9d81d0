/*
 * Builds a section heading: a RelativeLayout holding one bold, single-line title, inset 30 units
 * on each side, with 10-unit margins above and below the block. Callers set the heading text
 * through getTitle.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class SectionView extends RelativeLayout {
    private TextView title;
    private ScreenAdapter screenAdapter;

    public SectionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        // The heading is full width and takes its height from the title; the 10-unit margins space
        // it from the views above and below.
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = screenAdapter.toPxHeight(10);
        params.bottomMargin = screenAdapter.toPxHeight(10);
        setLayoutParams(params);
        title = new TextView(getContext());
        title.setTextSize(screenAdapter.toPxFont(36));
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setSingleLine();
        // Titles longer than the available width are cut off with an ellipsis.
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = screenAdapter.toPxWidth(30);
        titleParams.rightMargin = screenAdapter.toPxWidth(30);
        title.setLayoutParams(titleParams);
        addView(title);
        // Fake bold thickens the strokes of the regular font instead of switching to a bold
        // typeface.
        title.getPaint().setFakeBoldText(true);
    }

    public TextView getTitle() {
        return title;
    }
}
