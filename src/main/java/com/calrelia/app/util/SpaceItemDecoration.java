/*
 * Adds a fixed left gap, in pixels as given, before each RecyclerView item except the one at
 * position 0, so in a horizontal list the spacing appears only between neighbouring items.
 */
package com.calrelia.app.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public  class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;

    public SpaceItemDecoration(int itemSpacing){
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 第一项不加左边距
        if (parent.getChildPosition(view) != 0) {
            outRect.left = itemSpacing;
        }
    }
}
