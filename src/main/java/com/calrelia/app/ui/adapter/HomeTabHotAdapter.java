/*
 * Shows home-tab hot items, each in a HomeTabListHotItemView. A bind without a payload goes
 * through convert(...), which hands the entity to the view and tags the view with the entity and
 * its layout position. A bind with any payload only calls refreshState(...), after
 * mergeLocalState(...) copies the like and collection flags from the app-wide cached column list
 * onto the item. This lets a partial refresh show locally changed flags without rebuilding the
 * row.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListHotItemView;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class HomeTabHotAdapter extends BaseTurboAdapter<HomeColumnInfoEntity, BaseViewHolder> {

    public HomeTabHotAdapter(Context context, List<HomeColumnInfoEntity> places) {
        super(context, places);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        HomeTabListHotItemView itemView = new HomeTabListHotItemView(mContext);
        HotTabHolder holder = new HotTabHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload this is a full bind. Any non-empty payload list, whatever it contains,
        // takes the state-only path.
        if (payloads == null || payloads.size() == 0) {
            convert(holder, getItem(position));
        } else { // 有payload时只刷新喜欢/收藏状态
            final HomeColumnInfoEntity t = getItem(position);
            // A null item gets a full bind instead, because mergeLocalState(...) reads its article
            // id.
            if (t == null) {
                convert(holder, getItem(position));
                return;
            }
            HotTabHolder ahoder = (HotTabHolder) holder;
            HomeTabListHotItemView itemView = (HomeTabListHotItemView) ahoder.itemView;
            itemView.refreshState(mergeLocalState(t));
        }
    }

    /**
     * Changes t in place and returns the same object. The first cached entry with a matching
     * article id supplies the like and collection flags. For example, if t has like false and a
     * cached entry with the same id has like true, t.setLike(true) runs before refreshState(...).
     * An empty cache, or no match, leaves t unchanged.
     */
    private HomeColumnInfoEntity mergeLocalState(HomeColumnInfoEntity t) {
        List<HomeColumnInfoEntity> homeColumns = App.getInstance().getHomeColumns();
        if (homeColumns == null || homeColumns.size() == 0) {
            return t;
        } else {
            //如果我点过喜欢或者收藏，就到缓存里面去查找，如果找到了就暂时以缓存为准来显示
            for (int i = 0; i < homeColumns.size(); i++) {
                HomeColumnInfoEntity info = homeColumns.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getArticleId() == t.getArticleId()) { // 以缓存中的状态为准
                    if (t.isLike() != info.isLike()) {
                        t.setLike(info.isLike());
                    }
                    if (t.isCollection() != info.isCollection()) {
                        t.setCollection(info.isCollection());
                    }
                    return t;
                }
            }
            return t;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeColumnInfoEntity t) {

        int position = holder.getLayoutPosition();
        HotTabHolder producerHolder = (HotTabHolder) holder;
        HomeTabListHotItemView itemView = (HomeTabListHotItemView) producerHolder.itemView;
        itemView.setHomeTabInfo(t);
        // The tag set without a key holds the entity, and the tag keyed by R.id.about_add_position
        // holds the layout position.
        itemView.setTag(t);
        itemView.setTag(R.id.about_add_position, position);

    }


    /**
     * Its fields are filled from the item view's getters, but convert(...) binds everything
     * through setHomeTabInfo(...).
     */
    public class HotTabHolder extends BaseViewHolder {

        public TextView title;
        public TextView authorInfo;
        public ImageLoadView iconImage;
        private TextView timerTitle;

        public HotTabHolder(View itemView) {
            super(itemView);
            HomeTabListHotItemView homeTabListHotItemView = (HomeTabListHotItemView) itemView;
            title = homeTabListHotItemView.getTitle();
            authorInfo = homeTabListHotItemView.getAuthorInfo();
            iconImage = homeTabListHotItemView.getIconImg();
            timerTitle = homeTabListHotItemView.getTimerTitle();
        }

    }


}
