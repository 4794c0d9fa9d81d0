/*
 * Builds a list row 150 by 76 units whose grey label may wrap onto two lines. Its background
 * switches between light grey and white, matching CarDetailRightView.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class CarDetailLeftView extends RelativeLayout {
    private TextView titleView;
    private ScreenAdapter dimen;

    public CarDetailLeftView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        // It shares the 76-unit height with CarDetailRightView, so left and right rows are the
        // same height.
        setLayoutParams(new RecyclerView.LayoutParams(dimen.toPxWidth(150), dimen.toPxHeight(76)));

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(158, 158, 158));
        titleView.setTextSize(dimen.toPxFont(24));
        titleView.setMaxLines(2);
        // Gravity centers each line inside the text's own box. That box is placed by the rules
        // below, vertically centered and 20 units from the left, so it is not centered across the
        // cell's width.
        titleView.setGravity(Gravity.CENTER);
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(CENTER_VERTICAL);
        params2.leftMargin = dimen.toPxWidth(20);
        titleView.setLayoutParams(params2);
        addView(titleView);
    }

    /**
     * true gives the light grey fill and false gives white, the same pair CarDetailRightView uses,
     * so both halves of a row can be shaded alike.
     */
    public void setItemBackground(boolean isHas) {
        if (isHas) {
            setBackgroundColor(Color.rgb(247, 247, 247));
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }

    public TextView getTitle() {
        return titleView;
    }
}
