/*
 * Lets the user reorder category columns by dragging them through ItemTouchHelper, while columns
 * whose isMove is 0 stay in place. getMovementFlags decides per row whether a drag may start, and
 * onMove asks the ColumnSortAdapter to move data only between two movable columns.
 * onSelectedChanged and clearView toggle the row's highlight around the gesture, and clearView
 * then hands the finished drop to the adapter's onItemClear. Long-press dragging is off, so a
 * caller must start drags itself through ItemTouchHelper.startDrag.
 */
package com.calrelia.app.view.categorysort;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.ui.adapter.ColumnSortAdapter;

import java.util.List;

public class CategorySortItemTouchCallback extends ItemTouchHelper.Callback {

    private ColumnSortAdapter adapter;

    public CategorySortItemTouchCallback(ColumnSortAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        // A grid can reorder sideways too, so it gets all four drag directions, and a linear list
        // only up and down; swipe flags stay 0 in both cases.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        int position = viewHolder.getAdapterPosition();
        if (adapter != null) {
            List<HomeColumnsEntity> columns = adapter.getData();
            // NO_POSITION is skipped so a row that is being removed or rebound keeps the default
            // flags instead of indexing -1.
            if (columns != null && position != RecyclerView.NO_POSITION) {
                HomeColumnsEntity columnsEntity = columns.get(position);
                // Fixed columns cannot be dragged
                if (columnsEntity != null && columnsEntity.getIsMove() == 0) {
                    dragFlags = 0;
                }
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Every path returns true, but the adapter is told to move only when both columns exist
        // and both are movable, so dragging onto a fixed column leaves the data unchanged.
        if (adapter == null) {
            return true;
        }
        List<HomeColumnsEntity> columns = adapter.getData();
        if (columns == null) {
            return true;
        }
        HomeColumnsEntity sourceColumnsEntity = columns.get(source.getAdapterPosition());
        HomeColumnsEntity targetColumnsEntity = columns.get(target.getAdapterPosition());
        if (sourceColumnsEntity == null || targetColumnsEntity == null) {
            return true;
        }
        if (sourceColumnsEntity.getIsMove() == 0 || targetColumnsEntity.getIsMove() == 0) {
            return true;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition(), recyclerView);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active state, drag or swipe, fades the overlays so the plain image shows while the
        // row is held; the cast needs the row's itemView to be a CategorySortListItemView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            CategorySortListItemView itemView = (CategorySortListItemView) viewHolder.itemView;
            itemView.highlight();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the gesture ends; the overlays fade back in before the adapter is told the
        // drop is complete.
        super.clearView(recyclerView, viewHolder);
        CategorySortListItemView itemView = (CategorySortListItemView) viewHolder.itemView;
        itemView.unhighlight();
        adapter.onItemClear(recyclerView, viewHolder);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
