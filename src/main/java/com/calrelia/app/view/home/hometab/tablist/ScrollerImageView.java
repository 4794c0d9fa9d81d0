/*
 * Image view that stretches its bitmap with FIT_XY and, once given a width, reports that width
 * from onMeasure instead of the one the parent offers, letting it extend past the visible area.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.calrelia.app.util.ScreenAdapter;

public class ScrollerImageView extends android.support.v7.widget.AppCompatImageView {
    private ScreenAdapter sizeAdapter;
    private int width = 0;

    public ScrollerImageView(Context context) {
        super(context);
        sizeAdapter = new ScreenAdapter(context);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (width > 0) {
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }

    public void setWidth(int width) {
        // Widths of at least the 640 design width are applied with a relayout; smaller ones store
        // the design width without requesting layout.
        if (width >= 0 && width >= sizeAdapter.toPxWidth(640)) {
            this.width = width;
            requestLayout();
        } else {
            this.width = sizeAdapter.toPxWidth(640);
        }
    }
}
