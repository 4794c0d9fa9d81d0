/*
 * Plain RecyclerView adapter for a category tab that mixes three row kinds, picked from each
 * RecommendInfoEntity's getType(). getItemViewType maps type 2 to view type 0 (a picture slider),
 * type 3 to 1 (a title row) and type 1 to 2 (a hot item row). onCreateViewHolder builds the view
 * for each view type, and onBindViewHolder casts the holder by that same view type, so the two
 * switches must stay in step. The adapter keeps the caller's list itself and makes no copy, so
 * replaceAll and addLists change lists the caller also holds.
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

public class CategoryInfoTabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<RecommendInfoEntity> dataLists;

    public CategoryInfoTabListAdapter(Context context, List<RecommendInfoEntity> data){
        mContext = context;
        dataLists = data;
    }

    /**
     * A different previous list is emptied, not just replaced, so any other holder of it sees it empty
     * afterward. Row counts may differ, so the whole set is refreshed.
     */
    public void replaceAll(List<RecommendInfoEntity> data){
        // Skipping the clear when data is the same list stops replaceAll from emptying the rows it
        // was just given.
        if(dataLists!=null && dataLists!=data && dataLists.size()>0){
            dataLists.clear();
        }
        dataLists = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which is the caller's list from the constructor or from
     * replaceAll, and reports only the new range; 4 rows plus 2 gives an insert of 2 at position
     * 4. The current list must not be null.
     */
    public void addLists(List<RecommendInfoEntity> list) {
        int oleSize = dataLists.size();
        dataLists.addAll(list);
        notifyItemRangeInserted(oleSize,list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0: // 精选列表 slider banner图推荐
                viewHolder = new HomeTabListRecommendItemViewHolder(new
                        CategoryInfoTabListRecommendItemView(mContext));
                break;
            case 1: // 热门精选列表 标题类型
                viewHolder =new HomeTabListTitleViewHolder(new HomeTablistTitleItemView(mContext));
                break;
            case 2: // 热门精选列表 Item类型
                viewHolder =new HomeTabListHotItemViewHolder(new HomeTabListHotItemView(mContext));
                break;
            // Any other view type, including -1 from an unknown entity type, gets a hot item view;
            // binding then matches no case and leaves that view as it is.
            default:
                viewHolder = new HomeTabListHotItemViewHolder(new HomeTabListHotItemView(mContext));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag records the position this row was bound at, for code that only has the view.
        holder.itemView.setTag(position);
        RecommendInfoEntity entity = dataLists.get(position);
        switch (getItemViewType(position)){
            case 0: // slider列表推荐
                HomeTabListRecommendItemViewHolder recommendItemViewHolder = (HomeTabListRecommendItemViewHolder) holder;
                CategoryInfoTabListRecommendItemView itemView = (CategoryInfoTabListRecommendItemView) holder.itemView;
                recommendItemViewHolder.recommendTitle.setText("汽色活动精选");
                // The slider always gets the same fixed title and four fixed picture addresses;
                // this row reads no data from the entity.
                List<String> pictures = new ArrayList<>();
                pictures.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                pictures.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                pictures.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                pictures.add("http://imgsrc.baidu.com/image/c0%3Dshijue1%2C0%2C0%2C294%2C40/sign=5bc31d05b4096b6395145613645aed31/f7246b600c338744ba7df5565b0fd9f9d72aa064.jpg");
                itemView.setPagerDatas(pictures);
                break;
            case 1: // title
                HomeTabListTitleViewHolder titleViewHolder = (HomeTabListTitleViewHolder) holder;
                HomeTablistTitleItemView homeTablistTitleItemView = (HomeTablistTitleItemView) titleViewHolder.itemView;
                // The title row shows the entity name followed by a fixed suffix.
                titleViewHolder.title.setText(entity.getName()+"热门精选");
                break;
            case 2: // 热门精选列表item
                // Nothing is bound to hot item rows here, so their views keep whatever they held
                // when created or last used.
                HomeTabListHotItemViewHolder hotItemViewHolder = (HomeTabListHotItemViewHolder) holder;
                HomeTabListHotItemView tabListHotItemView = (HomeTabListHotItemView) hotItemViewHolder.itemView;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecommendInfoEntity rootEntity = dataLists.get(position);
        switch (rootEntity.getType()){
            case 1:return 2;
            case 2:return 0;
            case 3:return 1;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return dataLists==null?0:dataLists.size();
    }

    /**
     * Holder for slider rows; it caches the title text view of
     * CategoryInfoTabListRecommendItemView.
     */
    public class HomeTabListRecommendItemViewHolder extends RecyclerView.ViewHolder{
        public TextView recommendTitle;
        public HomeTabListRecommendItemViewHolder(View itemView) {
            super(itemView);
            CategoryInfoTabListRecommendItemView itemView1 = (CategoryInfoTabListRecommendItemView) itemView;
            recommendTitle = itemView1.getRecommendTitle();
        }
    }

    public class HomeTabListTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public HomeTabListTitleViewHolder(View itemView) {
            super(itemView);
            HomeTablistTitleItemView itemView1 = (HomeTablistTitleItemView) itemView;
            title = itemView1.getTitle();
        }
    }

    /**
     * Holder for hot item rows; it caches the icon image view, which onBindViewHolder does not
     * fill.
     */
    public class HomeTabListHotItemViewHolder extends RecyclerView.ViewHolder{
        public ImageLoadView iconImg;
        public HomeTabListHotItemViewHolder(View itemView) {
            super(itemView);
            HomeTabListHotItemView tabListHotItemView = (HomeTabListHotItemView)itemView;
            iconImg = tabListHotItemView.getIconImg();
        }
    }

}
