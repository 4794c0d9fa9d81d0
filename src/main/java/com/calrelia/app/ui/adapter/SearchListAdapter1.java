/*
 * A plain RecyclerView adapter over a list of strings, where the row count follows the list size
 * but every row is filled with the same fixed image, duration, title and label text. The strings
 * in the list are never shown. Each row's position is stored as its view tag, and clicks come back
 * to this adapter, which reads that tag and shows a short toast.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.home.search.HomeSearchListItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

public class SearchListAdapter1 extends RecyclerView.Adapter<SearchListAdapter1.HomeSearchListViewHolder> implements View.OnClickListener {

    private Context context;
    private List<String> dataLists;

    public SearchListAdapter1(Context context, List<String> list) {
        this.context = context;
        this.dataLists = list;
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void replaceAll(List<String> list) {
        this.dataLists = list;
        notifyDataSetChanged();
    }

    /**
     * The start index is read before addAll, so the inserted range begins at the old end; with 5
     * rows and 3 new strings, rows 5 to 7 are reported as inserted. This needs dataLists to be
     * non-null.
     */
    public void addLists(List<String> list) {
        int begin = dataLists.size();
        dataLists.addAll(list);
        notifyItemRangeInserted(begin, list.size());
    }

    @Override
    public HomeSearchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSearchListViewHolder(new HomeSearchListItemView(context));
    }

    @Override
    public void onBindViewHolder(HomeSearchListViewHolder holder, int position) {
        // The bind-time position is stored as the tag so onClick can read it back; it is only
        // updated when the row is bound again.
        holder.itemView.setTag(position);
        holder.itemImg.loadRounded(context, "http://img3.3lian.com/2013/c4/86/d/34.jpg", new ResolutionUtil(context).px2dp2pxWidth(10.0F));
        holder.videoTime.setText("04:53");
        holder.contentTitle.setText("打两份骄傲龙卷风ad书法家阿斯蒂芬辣豆腐打两份骄傲龙卷风ad书法家阿斯蒂芬辣豆腐打两份骄傲龙卷风ad书法家阿斯蒂芬辣豆腐");
        holder.labelTitle.setText("#标签");
        // Every row shares this adapter as its single click listener, and the tag tells the rows
        // apart.
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public void onClick(View v) {
        // The cast works because onBindViewHolder always stores an Integer position as the tag of
        // every row it binds.
        int position = (int) v.getTag();
        ToastUtils.showShort("position : " + position);
    }


    /**
     * Takes the four child views from the HomeSearchListItemView once, when the holder is created.
     */
    public class HomeSearchListViewHolder extends RecyclerView.ViewHolder {
        private ImageLoadView itemImg;
        private TextView videoTime;
        public TextView contentTitle;
        public TextView labelTitle;

        public HomeSearchListViewHolder(View itemView) {
            super(itemView);
            itemImg = ((HomeSearchListItemView) itemView).getItemImg();
            videoTime = ((HomeSearchListItemView) itemView).getVideoTime();
            contentTitle = ((HomeSearchListItemView) itemView).getContentTitle();
            labelTitle = ((HomeSearchListItemView) itemView).getLabelTitle();
        }
    }
}
