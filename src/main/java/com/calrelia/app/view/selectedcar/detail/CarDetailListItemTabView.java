/*
 * One fixed-width cell holding a single centered line of text, sized to sit in the horizontal row
 * of CarDetailRightView.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class CarDetailListItemTabView extends RelativeLayout {
    private final TextView titleView;//标题名称
    /**
     * Field initializers run right after super(context) returns, so getContext() already works
     * here.
     */
    private ScreenAdapter dimen = new ScreenAdapter(getContext());

    public CarDetailListItemTabView(Context context) {
        super(context);
        // These are LinearLayout parameters because CarDetailRightView adds the cells to its
        // horizontal row. The 220-unit width and 30-unit margins are the same as
        // CarDetailValueInfoView's, so each cell spans the same width as a value column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen.toPxWidth(220), ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = dimen.toPxWidth(30);
        params.rightMargin = dimen.toPxWidth(30);
        setLayoutParams(params);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        titleView.setTextSize(dimen.toPxFont(28));
        titleView.setSingleLine();
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(params1);
        addView(titleView);
    }

    /**
     * Null or longer text still fits on one line, because the view is single-line.
     */
    public void setTitle(String carSerious) {
        titleView.setText(carSerious);
    }
}
