/*
 * Plain RecyclerView adapter for the home search list whose row count follows the list of strings
 * it holds. Every row is bound with the same fixed cover image, duration, title and label, and
 * none of them come from the strings. Rows are HomeSearchListItemView instances, and each row's
 * position is stored as its view tag when it is bound. The adapter is also the click listener: it
 * reads that tag back and shows the position in a short toast.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.home.search.HomeSearchListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class HomeSearchListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<String> items;

    public HomeSearchListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole list by reference and redraws every row.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place and announces only the new range, so the current list must
     * be non-null and modifiable. Example: 5 rows plus 3 new ones notifies an insert of 3 rows
     * starting at position 5.
     */
    public void appendItems(List<String> items) {
        int prevSize = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(prevSize, items.size());
    }

    /**
     * Caches the row's child views from HomeSearchListItemView so binding does not search for them
     * again.
     */
    public class HomeSearchViewHolder extends RecyclerView.ViewHolder {
        public HomeSearchViewHolder(View itemView) {
            super(itemView);
            HomeSearchListItemView itemview = (HomeSearchListItemView) itemView;
            itemImg = itemview.getItemImg();
            videoTime = itemview.getVideoTime();
            contentTitle = itemview.getContentTitle();
            labelTitle = itemview.getLabelTitle();
        }

        private ImageLoadView itemImg;
        private TextView videoTime;
        public TextView contentTitle;
        public TextView labelTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HomeSearchViewHolder) holder, position);
    }

    public HomeSearchViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new HomeSearchViewHolder(new HomeSearchListItemView(context));
    }

    public void bindViewHolder(HomeSearchViewHolder holder, int position) {
        // onClick reads this tag back. It is reset on every bind, so a recycled view reports its
        // current position.
        holder.itemView.setTag(position);
        // The corner radius of 10 is converted to pixels by ScreenAdapter.
        holder.itemImg.loadRoundedDefault(context,
                "http://img3.3lian.com/2013/c4/86/d/34.jpg",
                new ScreenAdapter(context).toPxWidth(10f));
        holder.videoTime.setText("04:53");
        holder.contentTitle.setText("打两份骄傲龙卷风ad书法家阿斯蒂芬辣豆腐" +
                "打两份骄傲龙卷风ad书法家阿斯蒂芬辣豆腐" +
                "打两份骄傲龙卷风ad书法家阿斯蒂芬辣豆腐");
        holder.labelTitle.setText("#标签");
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The click listener is set only in bindViewHolder, right after the Integer tag, so the
        // cast unboxes the bound position.
        ToastUtils.showShort("position : " + (int) v.getTag());
    }
}
