/*
 * Drives the channel ordering list. Each row shows a column's picture and its 1-based place, and
 * rows can be dragged to a new order or swiped away through the OnItemCallbackListener callbacks.
 * onMove walks the dragged item one step at a time: it swaps the item with each neighbour, trades
 * their seq values, saves both through HomeColumnsDaoOpen and marks the columns changed in
 * ColumnsUtil. When a drag ends, clearView sends a payload change to every row, and the payload
 * path in onBindViewHolder rewrites only the place number and leaves the image as it was.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.R;
import com.calrelia.app.service.db.HomeColumnsDaoOpen;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.util.ColumnsUtil;
import com.calrelia.app.view.categorysort.CategorySortListItemView;
import com.calrelia.app.view.categorysort.listener.OnItemCallbackListener;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.Collections;
import java.util.List;

/**
 * 频道管理页的适配器
 */

public class CategorySortListAdapter extends BaseTurboAdapter<HomeColumnsEntity, CategorySortListAdapter.CategorySortViewHolder> implements OnItemCallbackListener {

    public CategorySortListAdapter(Context context, List<HomeColumnsEntity> items) {
        super(context, items);
    }

    @Override
    protected CategorySortViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CategorySortViewHolder(new CategorySortListItemView(mContext));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof CategorySortViewHolder)) {
            return;
        }
        CategorySortViewHolder categorySortViewHolder = (CategorySortViewHolder) holder;
        HomeColumnsEntity homeColumnsEntity = getItem(position);
        // With no payload the row is fully bound; with the payload from clearView only the number
        // is redrawn from the new position.
        if (payloads == null || payloads.size() == 0) {
            convert((CategorySortViewHolder) holder, homeColumnsEntity);
        } else {
            categorySortViewHolder.seqTitle.setText(String.valueOf(position + 1));
        }
    }

    @Override
    protected void convert(CategorySortViewHolder holder, HomeColumnsEntity entity) {
        int position = holder.getLayoutPosition();
        // Two keyed tags hand the holder and the entity to code that only has the item view.
        holder.itemView.setTag(R.id.category_soft_list_tag, holder);
        holder.itemView.setTag(R.id.category_soft_item_info, entity);
        holder.img.loadNormal(mContext, entity.getPic());
        holder.seqTitle.setText(String.valueOf(position + 1));
    }

    @Override
    public void onMove(int fromPosition, int toPosition, RecyclerView recyclerView) {
        if (getData() == null) {
            return;
        }
        ColumnsUtil.getInstance().setColumnChanged(mContext);
        // Moving down from 1 to 3 swaps items (1,2) and then (2,3), and seq values travel opposite
        // to the items, so each position keeps the seq it had and only the items change places.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                HomeColumnsEntity entity = getData().get(i);
                int currentSeq = entity.getSeq();
                entity.setSeq(getData().get(i + 1).getSeq());
                getData().get(i + 1).setSeq(currentSeq);
                HomeColumnsDaoOpen.updateDataForMove(mContext, entity);
                HomeColumnsDaoOpen.updateDataForMove(mContext, getData().get(i + 1));
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                HomeColumnsEntity entity = getData().get(i);
                int currentSeq = entity.getSeq();
                entity.setSeq(getData().get(i - 1).getSeq());
                getData().get(i - 1).setSeq(currentSeq);
                HomeColumnsDaoOpen.updateDataForMove(mContext, entity);
                HomeColumnsDaoOpen.updateDataForMove(mContext, getData().get(i - 1));
                Collections.swap(getData(), i, i - 1);
            }
        }
        // One notifyItemMoved covers the whole walk, because the steps together move a single item
        // from fromPosition to toPosition.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwipe(int position) {
        if (getData() == null) {
            return;
        }
        // The row is removed only from the in-memory list; nothing here writes to
        // HomeColumnsDaoOpen.
        getData().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        //每次拖拽结束后刷新顺序值
        notifyItemRangeChanged(0, getData().size(), "changed");
    }

    public class CategorySortViewHolder extends BaseViewHolder{
        public ImageLoadView img;
        public TextView title;
        public TextView seqTitle;
        public CategorySortViewHolder(View itemView) {
            super(itemView);
            CategorySortListItemView categorySortListItemView = (CategorySortListItemView)itemView;
            img = categorySortListItemView.getImg();
            title = categorySortListItemView.getTitle();
            seqTitle = categorySortListItemView.getSeqTitle();
        }
    }


}
