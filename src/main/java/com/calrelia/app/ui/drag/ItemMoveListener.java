package com.calrelia.app.ui.drag;

/**
 * Receives adapter positions from ItemTouchCallback. Either position can be
 * RecyclerView.NO_POSITION (-1) if the holder has no position yet. Implementers should check for
 * it before indexing a list.
 */
public interface ItemMoveListener {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.
     */
    void onItemSwiped(int position);
    
}
