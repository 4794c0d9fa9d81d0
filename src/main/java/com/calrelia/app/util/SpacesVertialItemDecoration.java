/*
 * Gives every RecyclerView item the same vertical gap above and below, and leaves the left and
 * right offsets untouched.
 */
package com.calrelia.app.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesVertialItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesVertialItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The gap between two neighbouring items is twice space, because each item adds its own.
        outRect.top = space;
        outRect.bottom = space;


    }
}
