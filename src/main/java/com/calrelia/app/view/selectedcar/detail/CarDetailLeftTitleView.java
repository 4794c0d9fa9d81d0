/*
 * Builds a white list row 150 by 50 units with thin grey lines along its top and bottom edges and
 * a bold, single-line title at the left. The owner sets the text through the TextView that
 * getTitle returns.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelia.app.util.ScreenAdapter;

public class CarDetailLeftTitleView extends RelativeLayout {
    private TextView titleView;
    private ScreenAdapter dimen;

    public CarDetailLeftTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        // RecyclerView parameters make this a list item. Its 150-unit width matches the left list
        // in CarContentView.
        setLayoutParams(new RecyclerView.LayoutParams(dimen.toPxWidth(150), dimen.toPxHeight(50)));
        setBackgroundColor(Color.WHITE);

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(Color.rgb(247, 247, 247));
        // Two full-width strips, 1 unit high and in the same grey, are pinned to the top and
        // bottom edges to draw the divider lines.
        LayoutParams params = new LayoutParams(-1, dimen.toPxHeight(1));
        params.addRule(ALIGN_PARENT_TOP);
        imageView.setLayoutParams(params);
        addView(imageView);

        ImageView imageView1 = new ImageView(getContext());
        imageView1.setBackgroundColor(Color.rgb(247, 247, 247));
        LayoutParams params1 = new LayoutParams(-1, dimen.toPxHeight(1));
        params1.addRule(ALIGN_PARENT_BOTTOM);
        imageView1.setLayoutParams(params1);
        addView(imageView1);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33, 33, 33));
        // setTextSize with a single argument reads its value as sp, so whatever toPxFont returns
        // is applied in that unit.
        titleView.setTextSize(dimen.toPxFont(23));
        titleView.setSingleLine();
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(CENTER_VERTICAL);
        // The title is centered only vertically and sits 20 units in from the left edge.
        params2.leftMargin = dimen.toPxWidth(20);
        titleView.setLayoutParams(params2);
        addView(titleView);
        //加粗
        titleView.getPaint().setFakeBoldText(true);
    }

    /**
     * The view never sets its own text, so callers must fill it in through this getter.
     */
    public TextView getTitle() {
        return titleView;
    }
}
