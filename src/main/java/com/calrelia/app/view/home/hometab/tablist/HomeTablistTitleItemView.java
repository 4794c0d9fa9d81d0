/*
 * Builds a one-line section header row: an 80-unit-high row holding a centered box 662 units wide,
 * with a dark, bold title at its bottom left that is cut with an ellipsis at the end. Callers set
 * the text through getTitle.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeTablistTitleItemView extends AbsHomeTabListItem {
    private TextView titleView;

    public HomeTablistTitleItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Changes the height on contentLayout's existing params object instead of assigning new
        // params; contentLayout and viewHelper are inherited.
        ViewGroup.LayoutParams selfParams = contentLayout.getLayoutParams();
        selfParams.height = viewHelper.toPxHeight(80);
        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(viewHelper.toPxWidth(662),RelativeLayout.LayoutParams.MATCH_PARENT);
        layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout.setLayoutParams(layParams);

        contentLayout.addView(layout);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33,33,33));
        titleView.setTextSize(viewHelper.toPxFont(37));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Bottom alignment keeps any spare row height above the text.
        mTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleView.setLayoutParams(mTitleParams);

        layout.addView(titleView);
        // Fake bold thickens the strokes of whatever typeface the TextView draws with, instead of
        // switching to a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
    }

    public TextView getTitle() {
        return titleView;
    }
}
