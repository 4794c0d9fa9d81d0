/*
 * Section heading row for the car menu: a RecyclerView item 80 units tall holding one bold,
 * single-line, ellipsized title whose text the caller sets through getTitle.
 */
package com.calrelia.app.view.instruction;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

/**
 * 车型-菜单-标题
 */
public class InstructionsCarMenuTitleView extends RelativeLayout {

    private ScreenAdapter screen;

    public InstructionsCarMenuTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        screen = new ScreenAdapter(getContext());
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, screen.toPxHeight(80)));

        title = new TextView(getContext());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(screen.toPxFont(32));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margins go through ScreenAdapter, so the title sits 10 units down and 30 units in
        // from each side at design scale.
        titleParams.topMargin = screen.toPxHeight(10);
        titleParams.leftMargin = screen.toPxWidth(30);
        titleParams.rightMargin = screen.toPxWidth(30);
        title.setLayoutParams(titleParams);
        addView(title);
        // The bold look comes from the paint's fake bold flag rather than from a bold typeface.
        title.getPaint().setFakeBoldText(true);
    }

    private TextView title;
    public TextView getTitle() {
        return title;
    }
}
