/*
 * RecyclerView adapter that shows article entries in one hot-item view type. A full bind fills the
 * view from the entity. A bind with payloads only refreshes the like and collection state, after
 * copying these flags from the app-wide cached column list onto the entity. The position and the
 * entity are stored on each view as tags for later lookup.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListHotItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

/**
 * @describe 关于我的适配器（推荐）
 */

public class AboutListAdapter extends BaseTurboAdapter<HomeColumnInfoEntity, BaseViewHolder> {


    public AboutListAdapter(Context context, List<HomeColumnInfoEntity> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder mViewHolder = null;
        // Every view type gets the same view and holder class, which is what lets the casts in the
        // bind methods succeed.
        HomeTabListHotItemView mHotItemView = new HomeTabListHotItemView(mContext);
        mViewHolder = new HomeTabListHotItemViewHolder(mHotItemView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads a full rebind happens; any payload switches to a light state refresh
        // instead of resetting the whole view.
        if (payloads == null || payloads.size() == 0) {
            convert(holder, getItem(position));
        } else {
            HomeColumnInfoEntity entity = getItem(position);
            // With no entity there is nothing to sync against the cache, so a full bind runs
            // instead.
            if (entity == null) {
                convert(holder, getItem(position));
                return;
            }
            ((HomeTabListHotItemView) ((HomeTabListHotItemViewHolder) holder).itemView).refreshState(checkListChangeItem(entity));
        }
    }

    /**
     * Finds the first cached entry with the same article id and copies its like and collection
     * flags onto the item in place, so the flags stay changed after this call. For example, item 7
     * unliked and cached item 7 liked gives item 7 liked. Without a match, or with an empty cache,
     * the item comes back unchanged.
     */
    private HomeColumnInfoEntity checkListChangeItem(HomeColumnInfoEntity item) {
        List<HomeColumnInfoEntity> mList = App.getInstance().getHomeColumns();
        if (mList == null || mList.size() == 0) {
            return item;
        }
        for (int i = 0; i < mList.size(); i++) {
            HomeColumnInfoEntity mCacheItem = mList.get(i);
            if (mCacheItem == null) {
                continue;
            }
            if (mCacheItem.getArticleId() == item.getArticleId()) {
                if (item.isLike() != mCacheItem.isLike()) {
                    item.setLike(mCacheItem.isLike());
                }
                if (item.isCollection() != mCacheItem.isCollection()) {
                    item.setCollection(mCacheItem.isCollection());
                }
                return item;
            }
        }
        return item;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeColumnInfoEntity item) {
        // The layout position is taken at bind time and stored under its own tag key, so a click
        // handler can read it apart from the entity in the default tag.
        int layoutPosition = holder.getLayoutPosition();
        HomeTabListHotItemViewHolder mViewHolder = (HomeTabListHotItemViewHolder) holder;
        HomeTabListHotItemView mCourseView = (HomeTabListHotItemView) mViewHolder.itemView;
        mCourseView.setHomeTabInfo(item);
        mCourseView.setTag(item);
        mCourseView.setTag(R.id.about_add_position, layoutPosition);
    }

    /**
     * Keeps references to the item view's subviews, read once when the holder is created, so
     * binding does not search the view tree.
     */
    public class HomeTabListHotItemViewHolder extends BaseViewHolder {
        public TextView title;
        private TextView timerTitle;
        public TextView authInfo;
        public ImageLoadView userPhoto;
        public ImageLoadView iconImg;

        public HomeTabListHotItemViewHolder(View itemView) {
            super(itemView);
            HomeTabListHotItemView mHotView = (HomeTabListHotItemView) itemView;
            title = mHotView.getTitle();
            iconImg = mHotView.getIconImg();
            timerTitle = mHotView.getTimerTitle();
        }
    }
}
