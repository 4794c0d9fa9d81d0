/*
 * Callbacks an adapter implements to handle an item swipe, a drag from one position to another,
 * and the end of an item interaction.
 */
package com.calrelia.app.view.categorysort.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemCallbackListener {

    void onSwipe(int position);

    void onMove(int fromPosition, int toPosition, RecyclerView mCategoryRecyclerView);

    void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
