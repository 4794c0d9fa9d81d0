/*
 * ItemTouchHelper callback for the category sort list. In a grid, items may be dragged in four
 * directions, otherwise only up and down, and items whose isMove is 0 cannot be dragged at all. No
 * swipe direction is granted, and long-press drag is off, so drags must be started elsewhere. A
 * move reaches the adapter only when both items are movable. Picking up an item highlights its
 * view; release removes the highlight and then tells the adapter.
 */
package com.calrelia.app.view.categorysort;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.ui.adapter.CategorySortListAdapter;

import java.util.List;

/**
 * description  RecycleView 实现侧滑和拖动的帮助类
 */
public class CategorySortItemTouchHelper extends ItemTouchHelper.Callback {


    private CategorySortListAdapter adapter;

    public CategorySortItemTouchHelper(CategorySortListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 实现侧滑或拖动的标志（还有其他重写方法也是，记住一点：我们需要将实现拖动或侧滑的代码逻辑放在对应的方法中即可~）
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 拖动标志
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            // 拖动标志
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // NO_POSITION appears while the holder is being removed or layout is pending; then the
        // layout-based flags stand unchanged.
        int position = viewHolder.getAdapterPosition();
        if (adapter != null) {
            List<HomeColumnsEntity> mDatas = adapter.getData();
            if (mDatas != null && position != RecyclerView.NO_POSITION) {
                HomeColumnsEntity entity = mDatas.get(position);
                // For example, an item with isMove 0 gets dragFlags 0, so makeMovementFlags yields
                // no drag direction and the item cannot be picked up.
                if (entity != null && entity.getIsMove() == 0) {
                    dragFlags = 0;
                }
            }
        }
        // 侧滑标志
        int swipeFlags = 0;
        // 指定标志
        return makeMovementFlags(dragFlags, swipeFlags);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // True is returned on every path, including those that skip the adapter, so the helper
        // treats the move as done either way.
        if (adapter == null) return true;
        List<HomeColumnsEntity> mDatas = adapter.getData();
        if (mDatas == null) return true;

        HomeColumnsEntity sourceEntity = mDatas.get(source.getAdapterPosition());
        HomeColumnsEntity targetEntity = mDatas.get(target.getAdapterPosition());
        if (sourceEntity == null || targetEntity == null) return true;
        // 不可移动的栏目不参与交换
        if (sourceEntity.getIsMove() == 0 || targetEntity.getIsMove() == 0) return true;
        // The adapter does the actual reorder; the positions are read again from the holders at
        // this point.
        adapter.onMove(source.getAdapterPosition(), target.getAdapterPosition(), recyclerView);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                         int direction) {
        // Only called if a swipe direction is granted, which getMovementFlags never does.
        adapter.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The cast requires every item view in this list to be a CategorySortListItemView.
            CategorySortListItemView view = (CategorySortListItemView) viewHolder.itemView;
            view.highlight();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        CategorySortListItemView view = (CategorySortListItemView) viewHolder.itemView;
        view.unhighlight();
        // Runs after the highlight is removed, once the item is released.
        adapter.clearView(recyclerView, viewHolder);

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 不使用长按拖动
        return false;
    }


}
