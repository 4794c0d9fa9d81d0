/*
 * Binds HomeColumnInfoEntity items into HomeTabListHotItemView rows on top of the turbo adapter
 * base. A full bind, with no payloads, goes through convert, which hands the whole entity to the
 * row view and tags the view with the entity and its layout position. A bind that carries payloads
 * instead copies the like and collection flags from the app-wide home column cache onto the item,
 * matched by article id, and only calls refreshState on the view.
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

public class RecommendListAdapter extends BaseTurboAdapter<HomeColumnInfoEntity, BaseViewHolder> {


    public RecommendListAdapter(Context context, List<HomeColumnInfoEntity> columnInfoEntities) {
        super(context, columnInfoEntities);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new HomeTabListHotItemViewHolder(new HomeTabListHotItemView(mContext));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload list takes the lighter refreshState path; the payload objects
        // themselves are never read, and a null item falls back to a full bind.
        if (payloads == null || payloads.size() == 0) {
            convert(holder, getItem(position));
        } else {
            HomeColumnInfoEntity entity = getItem(position);
            if (entity == null) {
                convert(holder, getItem(position));
                return;
            }
            // The casts hold because onCreateDefViewHolder only ever builds a
            // HomeTabListHotItemViewHolder around a HomeTabListHotItemView.
            HomeTabListHotItemView hometabView = (HomeTabListHotItemView) (((HomeTabListHotItemViewHolder) holder).itemView);
            HomeColumnInfoEntity info = checkListChangeItem(entity);
            hometabView.refreshState(info);
        }
    }

    /**
     * Scans the cached home columns in order and stops at the first one with the same article id,
     * mutating and returning the same info object it was given. For example, if info has like
     * false and the cached entry with that id has like true, info ends up with like true; with an
     * empty cache or no match, info comes back unchanged.
     */
    private HomeColumnInfoEntity checkListChangeItem(HomeColumnInfoEntity info) {

        List<HomeColumnInfoEntity> homeCacheList = App.getInstance().getHomeColumns();
        if (homeCacheList == null || homeCacheList.size() == 0) return info;
        for (int i = 0; i < homeCacheList.size(); i++) {
            HomeColumnInfoEntity model = homeCacheList.get(i);
            if (model == null) continue;
            if (model.getArticleId() == info.getArticleId()) {
                if (info.isLike() != model.isLike())
                    info.setLike(model.isLike());
                if (info.isCollection() != model.isCollection())
                    info.setCollection(model.isCollection());
                return info;
            }
        }
        return info;
    }


    @Override
    protected void convert(BaseViewHolder holder, HomeColumnInfoEntity entity) {
        int position = holder.getLayoutPosition();
        HomeTabListHotItemView hometabView = (HomeTabListHotItemView) (((HomeTabListHotItemViewHolder) holder).itemView);
        hometabView.setHomeTabInfo(entity);
        hometabView.setTag(entity);
        // The stored position is the layout position at bind time and is only refreshed when the
        // row is fully bound again.
        hometabView.setTag(R.id.about_add_position, position);
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binds do not search the
     * view again.
     */
    public class HomeTabListHotItemViewHolder extends BaseViewHolder {

        public TextView title;

        public TextView authorInfo;

        public ImageLoadView iconImg;

        private TextView timerTitle;

        public HomeTabListHotItemViewHolder(View v) {
            super(v);
            title = ((HomeTabListHotItemView) v).getTitle();
            authorInfo = ((HomeTabListHotItemView) v).getAuthorInfo();
            iconImg = ((HomeTabListHotItemView) v).getIconImg();
            timerTitle = ((HomeTabListHotItemView) v).getTimerTitle();
        }
    }
}
