/*
 * Builds an empty white list row, full width and 50 units high, with thin grey lines along its top
 * and bottom, the same look as CarDetailLeftTitleView without the text.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrelia.app.util.ScreenAdapter;

public class CarDetailRightTitleView extends RelativeLayout {
    private ScreenAdapter dimen;

    public CarDetailRightTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        dimen = new ScreenAdapter(getContext());
        // The 50-unit height is the same as CarDetailLeftTitleView, so the two title rows are the
        // same height.
        setLayoutParams(new RecyclerView.LayoutParams(-1, dimen.toPxHeight(50)));
        setBackgroundColor(Color.WHITE);

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(Color.rgb(247, 247, 247));
        // Two 1-unit strips pinned to the top and bottom edges draw the divider lines.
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
    }
}
