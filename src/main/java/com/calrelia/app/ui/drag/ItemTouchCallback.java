package com.calrelia.app.ui.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Extension of ItemTouchHelper.Callback. This class is responsible for handling when
 * the items in our {@link android.support.v7.widget.RecyclerView} are shifted and swiped.
 * It is responsible for calling the listeners functions when we move or swipe items.
 * This class also responds to long presses.
 * - 长按拖动
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Must be non-null, because onMove and onSwiped call it with no check.
     */
    private ItemMoveListener listener;


    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is vertical only. LEFT is declared for swipe, but isItemViewSwipeEnabled returns
        // false, so a swipe never starts from touch alone.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // getAdapterPosition can return NO_POSITION while a layout is pending, and it is passed on
        // unchanged.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it goes on to the next shift
        // during the same drag. This is why onItemMove fires once per shift, not once per drop.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder source, int direction) {
        listener.onItemSwiped(source.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled(){
        // Turns off touch swiping, though getMovementFlags still declares LEFT.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Any item can be dragged by a long press, with no drag handle needed.
        return true;
    }

}
