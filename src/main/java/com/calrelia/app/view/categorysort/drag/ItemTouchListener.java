/*
 * Callbacks a drag-sort list raises when an item is swiped away, moved between two positions, or
 * released.
 */
package com.calrelia.app.view.categorysort.drag;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchListener {
    void onItemSwiped(int pos);

    void onItemMove(int firstPos, int lastPos, RecyclerView recyclerView);

    void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
