package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.ColumnsRecommendEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.view.home.hometab.tablist.HomeAboutTabListHotItemView;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListHotItemView;

import java.util.List;

/**
 * Card list of a home column or of the followed feed: the carousel row (recommend lists, view type
 * 0) and one card per article, its view picked by templetType (1 banner, 2 top-title image, 3 blur
 * image, 4 bottom-title image, 5 long image), wired as in HomeTabListAdapter. An article without a
 * template (templetType 0, as the followed feed sends it) is a feed card: a followed author's one
 * can be liked, collected and shared, another's offers its author to follow. The list's
 * LinearLayoutManager goes to the carousel row.
 */
public class ColumnAdapter extends HomeTabListAdapter {
    private static final int FEED_CARD = 6;
    private static final int RECOMMEND_CARD = 7;

    public ColumnAdapter(Context context, List<ColumnsRecommendEntity> data, LinearLayoutManager linearLayoutManager) {
        super(context, data, linearLayoutManager);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FEED_CARD:
                return new BaseViewHolder(new HomeTabListHotItemView(mContext));
            case RECOMMEND_CARD:
                return new BaseViewHolder(new HomeAboutTabListHotItemView(mContext));
            default:
                return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnsRecommendEntity item) {
        super.convert(helper, item);
        HomeColumnInfoEntity info = item.getListInfo();
        switch (helper.getItemViewType()) {
            case FEED_CARD:
                ((HomeTabListHotItemView) helper.itemView).setHomeTabInfo(info);
                break;
            case RECOMMEND_CARD:
                HomeAboutTabListHotItemView recommendView = (HomeAboutTabListHotItemView) helper.itemView;
                recommendView.setHomeTabInfo(info);
                recommendView.setMenuAddVisible(true);
                break;
            default:
                return;
        }
        // The cards read their entity and position back from these tags when tapped.
        helper.itemView.setTag(info);
        helper.itemView.setTag(R.id.about_add_position, helper.getLayoutPosition());
    }

    @Override
    protected int getDefItemViewType(int position) {
        ColumnsRecommendEntity row = getItem(position);
        HomeColumnInfoEntity info = row == null ? null : row.getListInfo();
        if (info == null || info.getTempletType() != 0) {
            return super.getDefItemViewType(position);
        }
        AuthorInfoEntity author = info.getAuthor();
        return author == null || author.isFollow() ? FEED_CARD : RECOMMEND_CARD;
    }
}
