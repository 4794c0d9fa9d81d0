/*
 * Drives a mixed search screen whose rows are chosen by each SearchHotEntity's type: 1 a
 * hot-search title, 2 the hot-search list, 3 a keyword row and 4 a title that shows a clear
 * control. getDefItemViewType turns the entity type into the view type, onCreateDefViewHolder
 * builds the matching holder and view, and convert casts the holder back by the same type to fill
 * it. removeAllHistoryKeyWork drops every type 3 and 4 entry, leaving the hot-search parts in
 * place.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.SearchHotEntity;
import com.calrelia.app.view.search.SearchHotTitleView;
import com.calrelia.app.view.search.SearchHotView;
import com.calrelia.app.view.search.SearchKeyWordsView;

import java.util.List;

public class SearchHotListAdapter extends BaseTurboAdapter<SearchHotEntity, BaseViewHolder> {
    public SearchHotListAdapter(Context context, List<SearchHotEntity> list) {
        super(context, list);
    }

    /**
     * The adapter keeps the caller's list reference itself rather than a copy, and redraws every
     * row.
     */
    public void replaceAll(List<SearchHotEntity> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * An empty or null data list returns at once, before any notify call.
     */
    public void removeAllHistoryKeyWork() {
        if (getData() == null || getData().size() == 0) {
            return;
        }
        // Walks backwards so removing index i does not shift the indices still to be visited.
        // After each removal the whole remaining range is rebound.
        for (int i = getData().size() - 1; i >= 0; i--) {
            SearchHotEntity searchHotEntity = getItem(i);
            // Only keyword rows (type 3) and the clear-able title (type 4) are removed; types 1
            // and 2 stay.
            if (searchHotEntity.getType() == 4 || searchHotEntity.getType() == 3) {
                getData().remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(0, getData().size());
            }
        }
    }

    /**
     * Types 1 and 4 both use SearchHotTitleView but get different holder classes, so the two kinds
     * of title are never recycled into each other.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 1:
                baseViewHolder = new HotTitleViewHolder(new SearchHotTitleView(mContext));
                break;
            case 2:
                baseViewHolder = new HotListViewHolder(new SearchHotView(mContext));
                break;
            case 3:
                baseViewHolder = new SearchListViewHolder(new SearchKeyWordsView(mContext));
                break;
            case 4:
                baseViewHolder = new SearchTitleViewHolder(new SearchHotTitleView(mContext));
                break;
            default:
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchHotEntity searchHotEntity) {
        // The branch is picked from the type of searchHotEntity, the item being bound.
        switch (searchHotEntity.getType()) {
            case 1:
                HotTitleViewHolder hotTitleViewHolder = (HotTitleViewHolder) baseViewHolder;
                ((SearchHotTitleView) hotTitleViewHolder.itemView).setClearVisible(false);
                hotTitleViewHolder.title.setText(searchHotEntity.getTitle());
                break;
            case 2:
                HotListViewHolder hotListViewHolder = (HotListViewHolder) baseViewHolder;
                ((SearchHotView) hotListViewHolder.itemView).setDatas(searchHotEntity.getHotList());
                break;
            case 3:
                SearchListViewHolder searchListViewHolder = (SearchListViewHolder) baseViewHolder;
                searchListViewHolder.title.setText(searchHotEntity.getKeyWords());
                break;
            case 4:
                SearchTitleViewHolder searchTitleViewHolder = (SearchTitleViewHolder) baseViewHolder;
                ((SearchHotTitleView) searchTitleViewHolder.itemView).setClearVisible(true);
                searchTitleViewHolder.title.setText(searchHotEntity.getTitle());
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // View type equals the entity type for 1 to 4, which keeps creation and binding on the
        // same mapping; any other type gives -1.
        switch (getItem(position).getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        return -1;
    }

    /**
     * @description: 热门搜索，标题viewHolder
     */
    public class HotTitleViewHolder extends BaseViewHolder {

        //标题
        private TextView title;

        public HotTitleViewHolder(View itemView) {
            super(itemView);
            title = ((SearchHotTitleView) itemView).getTitle();
        }
    }

    /**
     * @description:热门搜索，列表viewHolder
     */
    public class HotListViewHolder extends BaseViewHolder {
        /**
         * Holds no child views, because convert passes data straight to the SearchHotView.
         */
        public HotListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SearchListViewHolder extends BaseViewHolder {
        //标题
        private TextView title;

        public SearchListViewHolder(View itemView) {
            super(itemView);
            title = ((SearchKeyWordsView) itemView).getTitle();
        }
    }

    public class SearchTitleViewHolder extends BaseViewHolder {

        //标题
        private TextView title;

        public SearchTitleViewHolder(View itemView) {
            super(itemView);
            title = ((SearchHotTitleView) itemView).getTitle();
        }
    }
}
