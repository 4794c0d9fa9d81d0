/*
 * Shows a horizontal, scrollable list of car series size entries and keeps a mask shown on the
 * selected entry's item view. setData builds a new adapter, scrolls to the selected position and
 * sets the masks. A tap on an item moves the selection, centres the item and posts an EventBus
 * Message with what 517, the entity and its position. Each item view's tag must hold its Integer
 * position, because the mask logic compares that tag with the selected position. A scroll listener
 * hides leftover masks on the first and last visible items.
 */
package com.calrelia.app.view.selectedcar;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cc.solart.turbo.OnItemClickListener;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.ui.adapter.CarSeriesSizeAdapter;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.HorizontalRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarSeriesHorizontalListItemView extends RelativeLayout {
    private ScreenAdapter sizeUtil;
    private HorizontalRecyclerView listView;
    private CarSeriesSizeAdapter adapter;

    public CarSeriesHorizontalListItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        setLayoutParams(new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                sizeUtil.toPxHeight(180)
        ));
        listView = new HorizontalRecyclerView(getContext());
        // Turning off child clipping lets item views draw outside the list's bounds.
        listView.setClipChildren(false);
        LayoutParams emptyParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        listView.setLayoutParams(emptyParams);
        addView(listView);
        // The horizontal LinearLayoutManager set here is what setData and onScrolled cast back
        // from getLayoutManager().
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(scrollListener);
    }

    public void setData(List<CarSeriesSizeInfoEntity> list, int position) {
        // A null or empty list returns early and keeps the previous adapter and selection.
        if (list == null || list.size() == 0) return;
        adapter = new CarSeriesSizeAdapter(getContext(), list);
        adapter.setSelectedPosition(position);
        adapter.addOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        // When the target is outside the reported visible range, the list jumps so that the item
        // just before the target is first at offset 0. Position 5 scrolls to item 4, and position
        // 0 scrolls to 0 because the ternary turns 0 into 1 before subtracting 1. A target already
        // in range is smooth-scrolled to the centre.
        int firstCompletePosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletePosition = layoutManager.findLastVisibleItemPosition();
        if (position < firstCompletePosition || position > lastCompletePosition) {
            layoutManager.scrollToPositionWithOffset((position == 0 ? 1 : position) - 1, 0);
        } else {
            listView.smoothScrollToCenter(position);
        }
        // Sets the masks only on the item views attached right now; it does not reach views that
        // are bound later.
        updateItemSelection(position);
    }

    /**
     * Taps whose item view is not a CarSeriesListItemView are ignored. Otherwise the adapter's
     * selection, the centring and the masks are updated before the event is posted, so receivers
     * read arg1 as the new selected position.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            if (!(holder.itemView instanceof CarSeriesListItemView)) return;
            CarSeriesListItemView horizontalListItemView = (CarSeriesListItemView) holder.itemView;
            CarSeriesSizeInfoEntity info = (CarSeriesSizeInfoEntity) adapter.getItem(position);
            adapter.setSelectedPosition(position);
            listView.smoothScrollToCenter(position);
            updateItemSelection(position);
            Message message = new Message();
            message.what = 517;
            message.obj = info;
            message.arg1 = position;
            EventBus.getDefault().post(message);
        }
    };

    /**
     * 更新所有item的状态
     */
    private void updateItemSelection(int position) {
        // Shows the mask on the child whose tag equals position and hides it on the others. The
        // loop stops at the first child that is not a CarSeriesListItemView. Each tag is unboxed
        // to int, so it must be a non-null Integer.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = listView.getChildAt(i);
            if (!(itemView instanceof CarSeriesListItemView)) return;
            CarSeriesListItemView horizontalListItemView = (CarSeriesListItemView) itemView;
            int index = (int) horizontalListItemView.getTag();
            if (index == position) {
                horizontalListItemView.setMaskVisible(true);
            } else {
                horizontalListItemView.setMaskVisible(false);
            }
        }
    }

    /**
     * 清除不需要的item的状态
     */
    private void clearStaleSelection(CarSeriesSizeAdapter.SeriesSizeHolder holder) {
        // A null holder means that position has no view bound, so there is nothing to clear. The
        // selected item is skipped so that its mask stays. For any other item, when isMaskHidden()
        // returns true, setMaskVisible(false) is called.
        if (holder != null) {
            CarSeriesListItemView horizontalListItemView = (CarSeriesListItemView) holder.itemView;
            int index = (int) horizontalListItemView.getTag();
            if (index == adapter.getSelectedPosition()) return;
            if (horizontalListItemView.isMaskHidden()) {
                horizontalListItemView.setMaskVisible(false);
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll step but checks only the first and last visible items, where
            // recycled views with an old mask state show up. The casts require the adapter to
            // create SeriesSizeHolder holders.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstCompletePosition = layoutManager.findFirstVisibleItemPosition();
            int lastCompletePosition = layoutManager.findLastVisibleItemPosition();
            CarSeriesSizeAdapter.SeriesSizeHolder firstViewHolder = (CarSeriesSizeAdapter.SeriesSizeHolder) recyclerView.findViewHolderForLayoutPosition(firstCompletePosition);
            clearStaleSelection(firstViewHolder);
            CarSeriesSizeAdapter.SeriesSizeHolder lastViewHolder = (CarSeriesSizeAdapter.SeriesSizeHolder) recyclerView.findViewHolderForLayoutPosition(lastCompletePosition);
            clearStaleSelection(lastViewHolder);
        }
    };
}
