package com.calrelia.app.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given spacing above every item. A negative spacing pulls each item up over the one
 * before it.
 */
public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public TopSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
