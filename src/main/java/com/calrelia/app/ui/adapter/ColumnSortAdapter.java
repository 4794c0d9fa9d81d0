/*
 * Shows home columns as a reorderable list, where each row carries the column's picture and its
 * 1-based position, and writes new orders to HomeColumnsStore. onItemMove and onItemClear come
 * from ItemTouchListener. After a move, onItemClear rebinds every row with a payload so that
 * onBindViewHolder only renumbers them. The entity list belongs to the base adapter and getData
 * returns it, so swaps made here reorder the very data the rows are bound from.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.db.HomeColumnsStore;
import com.calrelia.app.service.log.LogReporter;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.util.ColumnSettings;
import com.calrelia.app.view.categorysort.CategorySortListItemView;
import com.calrelia.app.view.categorysort.drag.ItemTouchListener;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.Collections;
import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class ColumnSortAdapter extends BaseTurboAdapter<HomeColumnsEntity, ColumnSortAdapter.ColumnSortHolder>
        implements ItemTouchListener {
    public ColumnSortAdapter(Context context, List<HomeColumnsEntity> homeColumnsEntities) {
        super(context, homeColumnsEntities);
    }

    @Override
    protected ColumnSortHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ColumnSortHolder(new CategorySortListItemView(mContext));
    }

    /**
     * A bind with no payload does the full convert. Any payload, such as the one onItemClear
     * sends, only rewrites the number and leaves the image as it is.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position, List<Object> payloads) {
        if (!(holder1 instanceof ColumnSortHolder)) {
            return;
        }
        ColumnSortHolder holder = (ColumnSortHolder) holder1;
        HomeColumnsEntity data = getItem(position);
        if (payloads == null || payloads.size() == 0) {
            convert(holder, data);
        } else {//更新序号
            holder.seqTitle.setText(String.valueOf(position + 1));
        }
    }

    @Override
    protected void convert(ColumnSortHolder holder, HomeColumnsEntity data) {
        // The shown number comes from the holder's layout position, not from the entity's seq
        // field.
        int pos = holder.getLayoutPosition();
        // These tags let code that has only the row view get back its holder and the bound entity.
        holder.itemView.setTag(R.id.category_soft_list_tag, holder);
        holder.itemView.setTag(R.id.category_soft_item_info, data);
        holder.img.loadNormal(mContext, data.getPic());
        holder.seqTitle.setText(String.valueOf(pos + 1));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition, RecyclerView recyclerView) {
        if (getData() == null) {
            return;
        }
        ColumnSettings.getInstance().setDefaultColumn(mContext);
        List<HomeColumnsEntity> items = getData();
        // A move is done as a chain of adjacent swaps, each exchanging two entities' seq values,
        // saving both and swapping them in the list. For example, a move from 1 to 3 swaps 1 with
        // 2, then 2 with 3. The dragged item ends at 3, the two it passed each move up one, and
        // seqs that were in list order stay in list order.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                HomeColumnsEntity lower = items.get(i);
                int oldSeq = lower.getSeq();
                HomeColumnsEntity higher = items.get(i + 1);
                lower.setSeq(higher.getSeq());
                higher.setSeq(oldSeq);
                HomeColumnsStore.updateSeq(mContext, lower);
                HomeColumnsStore.updateSeq(mContext, higher);
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                HomeColumnsEntity higher = items.get(i);
                HomeColumnsEntity lower = items.get(i - 1);
                int temp = higher.getSeq();
                higher.setSeq(lower.getSeq());
                lower.setSeq(temp);
                HomeColumnsStore.updateSeq(mContext, higher);
                HomeColumnsStore.updateSeq(mContext, lower);
                Collections.swap(getData(), i, i - 1);
            }
        }
        // One notifyItemMoved covers the whole chain, since the list already holds the final
        // order.
        notifyItemMoved(fromPosition, toPosition);
        LogReporter.reportFeedback("X20", "C15", "D1", "fromPosition : " + fromPosition + " ; toPosition : " + toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        if (getData() == null) {
            return;
        }
        // Only the adapter's list loses the item; HomeColumnsStore is not called here.
        getData().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        notifyItemRangeChanged(0, getData().size(), "changed");
    }

    public class ColumnSortHolder extends BaseViewHolder {
        public ImageLoadView img;
        public TextView title;
        public TextView seqTitle;

        public ColumnSortHolder(View itemView) {
            super(itemView);
            CategorySortListItemView view = (CategorySortListItemView) itemView;
            img = view.getImg();
            title = view.getTitle();
            seqTitle = view.getSeqTitle();
        }
    }
}
