/*
 * Binds a list of column recommendation entries to six kinds of home-tab rows through a turbo
 * RecyclerView adapter. getDefItemViewType inspects each entry and yields a view type from -1 to
 * 5. onCreateDefViewHolder then builds the custom item view and the matching holder subclass for
 * that type. convert casts the holder back and pushes the entry's recommend list or column info
 * into the view. All three methods must agree on the type numbers, because convert's casts assume
 * the holder class chosen at creation.
 */
package com.calrelia.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.util.ResolutionUtil;
import com.calrelia.app.view.home.hometab.tablist.HomeBannerPageItem;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListBlurImageItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListBottomTitleImageItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListLongImageItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListRecommendItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListTopTitleImageItemView;

import java.util.List;

public class HomeTabListAdapter extends BaseTurboAdapter<ColumnsRecommendEntity, BaseViewHolder> {


    private ResolutionUtil resolution;
    /**
     * Handed to every recommend-row view built for type 0; nothing else in the adapter reads it.
     */
    private LinearLayoutManager linearLayoutManager;

    public HomeTabListAdapter(Context context, List<ColumnsRecommendEntity> mData, LinearLayoutManager linearLayoutManager) {
        super(context, mData);
        resolution = new ResolutionUtil(mContext);
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    @SuppressLint("NewApi")
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Each case must build the same holder class that convert casts to for that type. Type -1
        // from getDefItemViewType falls to the default and gets an empty plain View, which convert
        // leaves unbound apart from its tag.
        switch (viewType) {
            case 0:
                holder = new HomeTabListRecommendItemViewHolder(new HomeTabListRecommendItemView(mContext, linearLayoutManager));
                break;
            case 1:
                holder = new HomeBannerPageItemViewHolder(new HomeBannerPageItem(mContext));
                break;
            case 2:
                holder = new HomeTabListTopTitleImageItemViewHolder(new HomeTabListTopTitleImageItemView(mContext));
                break;
            case 3:
                holder = new HomeTabListBlurImageItemViewHolder(new HomeTabListBlurImageItemView(mContext));
                break;
            case 4:
                holder = new HomeTabListBottomTitleImageItemViewHolder(new HomeTabListBottomTitleImageItemView(mContext));
                break;
            case 5:
                holder = new HomeTabListLongImageItemViewHolder(new HomeTabListLongImageItemView(mContext));
                break;
            default:
                holder = new BaseViewHolder(new View(mContext));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // A bind that carries any payload returns here, so partial updates sent with a payload
        // leave the row unchanged; only payload-free binds reach convert.
        if (payloads != null && payloads.size() != 0) {
            return;
        }
        convert(holder, getItem(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnsRecommendEntity item) {
        // The layout position is stored as the row's tag.
        int position = helper.getLayoutPosition();
        helper.itemView.setTag(position);
        // The type is read from the holder itself, so it always matches the holder's class.
        switch (helper.getItemViewType()) {
            case 0:
                // The cast holds because onCreateDefViewHolder builds this holder class for view
                // type 0.
                HomeTabListRecommendItemView recommendItemView = (HomeTabListRecommendItemView) ((HomeTabListRecommendItemViewHolder) helper).itemView;
                List<HomeColumnInfoEntity> infoLists = item.getRecommendLists();
                // Type 0 is only assigned when this list is non-empty, so the guard matters only
                // if the entry changed after its type was computed. Returning skips setPagerDatas
                // and leaves the pager content as it was.
                if (infoLists == null || infoLists.size() == 0) {
                    return;
                }
                recommendItemView.setPagerDatas(infoLists);
                break;
            case 1:
                HomeBannerPageItem bannerPageItem = (HomeBannerPageItem) ((HomeBannerPageItemViewHolder) helper).itemView;
                bannerPageItem.setTag(position);
                // Types 1 to 5 all read the same single column info; a null value returns before
                // setData, so the view keeps what it showed before.
                HomeColumnInfoEntity entity = item.getListInfo();
                if (entity == null) {
                    return;
                }
                bannerPageItem.setData(entity);
                break;
            case 2:
                HomeTabListTopTitleImageItemView topTitleImageItemView = (HomeTabListTopTitleImageItemView) ((HomeTabListTopTitleImageItemViewHolder) helper).itemView;
                topTitleImageItemView.setTag(position);
                HomeColumnInfoEntity topEntity = item.getListInfo();
                if (topEntity == null) {
                    return;
                }
                topTitleImageItemView.setData(topEntity);
                break;
            case 3:
                HomeTabListBlurImageItemView blurImageItemView = (HomeTabListBlurImageItemView) ((HomeTabListBlurImageItemViewHolder) helper).itemView;
                blurImageItemView.setTag(position);
                HomeColumnInfoEntity blurEntity = item.getListInfo();
                if (blurEntity == null) {
                    return;
                }
                blurImageItemView.setData(blurEntity);
                break;
            case 4:
                HomeTabListBottomTitleImageItemView bottomTitleImageItemView = (HomeTabListBottomTitleImageItemView) ((HomeTabListBottomTitleImageItemViewHolder) helper).itemView;
                bottomTitleImageItemView.setTag(position);
                HomeColumnInfoEntity bottomEntity = item.getListInfo();
                if (bottomEntity == null) {
                    return;
                }
                bottomTitleImageItemView.setData(bottomEntity);
                break;
            case 5:
                HomeTabListLongImageItemView longImageItemView = (HomeTabListLongImageItemView) ((HomeTabListLongImageItemViewHolder) helper).itemView;
                HomeColumnInfoEntity infoEntity = item.getListInfo();
                if (infoEntity == null) {
                    return;
                }
                longImageItemView.setData(infoEntity);
                break;
        }
    }

    /**
     * Null item gives -1. No list info and a null or empty recommend list gives -1. No list info and a
     * non-empty recommend list gives 0. Otherwise the template type picks the layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
        int type = -1;
        ColumnsRecommendEntity infoEntity = getItem(position);
        if (infoEntity == null) {
            return type;
        }
        HomeColumnInfoEntity columnInfoEntity = infoEntity.getListInfo();
        if (columnInfoEntity == null && (infoEntity.getRecommendLists() == null || infoEntity.getRecommendLists().isEmpty())) {
            return type;
        }
        // Reaching here with no list info means the check above found a non-empty recommend list,
        // so getRecommendLists is not null. When list info exists, the recommend list is ignored.
        if (columnInfoEntity == null && infoEntity.getRecommendLists().size() > 0) {
            return 0;
        }
        // Template types 1 to 5 map to the view type of the same number. Any other value, such as
        // 0 or 9, falls back to 2, the top-title image row.
        switch (columnInfoEntity.getTempletType()) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * The holder classes add no fields. Each exists so convert can cast a holder to the class
     * built for its view type; a mismatch would throw ClassCastException.
     */
    public class HomeTabListRecommendItemViewHolder extends BaseViewHolder {

        public HomeTabListRecommendItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HomeBannerPageItemViewHolder extends BaseViewHolder {

        public HomeBannerPageItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HomeTabListBlurImageItemViewHolder extends BaseViewHolder {

        public HomeTabListBlurImageItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HomeTabListBottomTitleImageItemViewHolder extends BaseViewHolder {

        public HomeTabListBottomTitleImageItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HomeTabListTopTitleImageItemViewHolder extends BaseViewHolder {

        public HomeTabListTopTitleImageItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HomeTabListLongImageItemViewHolder extends BaseViewHolder {

        public HomeTabListLongImageItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
