/*
 * Feeds a RecyclerView with three row kinds chosen by each RecommendInfoEntity's type. Type 2 maps
 * to view type 0, a recommend row with a heading and an image pager; type 3 maps to 1, a title
 * row; type 1 maps to 2, a hot item row. onCreateViewHolder builds the matching view and holder,
 * and onBindViewHolder switches on the same view type to cast and fill it. The list reference is
 * held directly; setItems replaces it and appendItems grows it, each followed by the matching
 * notify call.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.RecommendInfoEntity;
import com.calrelia.app.view.categorydetail.CategoryInfoTabListRecommendItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListHotItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTablistTitleItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecommendInfoEntity> items;

    public RecommendAdapter(Context context, List<RecommendInfoEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A different previous list is emptied before the field takes the new one, so any other holder of the
     * old list sees it empty.
     */
    public void setItems(List<RecommendInfoEntity> items) {
        if (this.items != null && this.items != items && this.items.size() > 0)
            this.items.clear();

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object in place, then notifies only the new range. For example,
     * with 5 items and 3 appended, rows 5 to 7 are reported as inserted. The current list must be
     * non-null and modifiable.
     */
    public void appendItems(List<RecommendInfoEntity> items){
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0://栏目附带推广信
                viewHolder = new CategoryRecommendHolder(new CategoryInfoTabListRecommendItemView(context));
                break;
            case 1://热门精选
                viewHolder = new TitleHolder(new HomeTablistTitleItemView(context));
                break;
            case 2://正常item
                viewHolder = new HotItemHolder(new HomeTabListHotItemView(context));
                break;
            // Unknown entity types come back from getItemViewType as -1 and land here, so they are
            // drawn as hot item rows.
            default:
                viewHolder = new HotItemHolder(new HomeTabListHotItemView(context));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row view is tagged with its adapter position at bind time, so the tag changes
        // whenever a recycled view is rebound.
        holder.itemView.setTag(position);

        RecommendInfoEntity item = items.get(position);


        // Switching on getItemViewType relies on onCreateViewHolder having built the holder for
        // the same view type; each cast below matches that mapping.
        switch (getItemViewType(position)){
            case 0:
                CategoryRecommendHolder categoryRecommendHolder = (CategoryRecommendHolder) holder;
                CategoryInfoTabListRecommendItemView categoryInfoTabListRecommendItemView = (CategoryInfoTabListRecommendItemView) holder.itemView;
                // The heading text and the four pager image addresses are fixed here and do not
                // come from the entity.
                categoryRecommendHolder.recommendTitle.setText("汽色活动精选");

                List<String> titles = new ArrayList<>();
                titles.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                titles.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                titles.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                titles.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                categoryInfoTabListRecommendItemView.setPagerDatas(titles);
                break;
            case 1:
                TitleHolder titleHolder = (TitleHolder) holder;
                HomeTablistTitleItemView homeTablistTitleItemView = (HomeTablistTitleItemView) holder.itemView;
                // The title row shows the entity's name followed by a fixed suffix.
                titleHolder.titleView.setText(item.getName() + "热门精选");
                break;
            case 2:
                // Hot item rows and the default case set nothing from the entity; only the
                // position tag is applied.
                HotItemHolder hotItemHolder = (HotItemHolder) holder;
                HomeTabListHotItemView homeTabListHotItemView = (HomeTabListHotItemView) hotItemHolder.itemView;
                break;
            default:
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {

        int type = items.get(position).getType();
        switch (type) {
            case 2:
                return 0;
            case 3:
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so neither binding nor the view-type lookup is reached.
        return items == null ? 0 : items.size();
    }



    public class HotItemHolder extends RecyclerView.ViewHolder {
        public ImageLoadView iconImg;

        public HotItemHolder(View itemView) {
            super(itemView);
            iconImg = ((HomeTabListHotItemView) itemView).getIconImg();
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = ((HomeTablistTitleItemView) itemView).getTitle();
        }
    }

    public class CategoryRecommendHolder extends RecyclerView.ViewHolder {
        public TextView recommendTitle;

        public CategoryRecommendHolder(View itemView) {
            super(itemView);
            recommendTitle = ((CategoryInfoTabListRecommendItemView) itemView).getRecommendTitle();
        }
    }

}
