/*
 * Builds the hot-search screen from a mixed list of SearchHotEntity rows, using the entity type (1
 * to 4) directly as the RecyclerView view type. getDefItemViewType picks the type for a position,
 * and onCreateDefViewHolder builds the matching item view and holder. bindData, reached through
 * convert, casts the holder back by that same type and fills it. Types 1 and 4 share
 * SearchHotTitleView and differ only in whether its clear control is shown. Type 2 hands the hot
 * list to SearchHotView, and type 3 sets the keyword text.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.SearchHotEntity;
import com.calrelia.app.view.search.SearchHotTitleView;
import com.calrelia.app.view.search.SearchHotView;
import com.calrelia.app.view.search.SearchKeyWordsView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SearchHotAdapter extends BaseTurboAdapter<SearchHotEntity, BaseViewHolder> {
    public SearchHotAdapter(Context context, List<SearchHotEntity> datas) {
        super(context, datas);
    }

    /**
     * Swaps in a new list by reference and rebinds every row.
     */
    public void replaceData(List<SearchHotEntity> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    /**
     * 删除所有类型为3和4的条目
     */
    public void removeSpecialItems() {
        if (getData() == null || getData().size() == 0) return;
        // Walks from the end so that removing index i does not shift the indices still to be
        // visited. Example: types [1,3,2,4] remove index 3, then index 1, leaving [1,2].
        for (int i = getData().size() - 1; i >= 0; i--) {
            SearchHotEntity entity = getItem(i);
            if (entity.getType() == 4 ||
                    entity.getType() == 3) {
                getData().remove(i);
                // Each removal is announced at its own index, which is still correct because the
                // rows after it were already handled.
                notifyItemRemoved(i);
                // Rebinds all remaining rows, because their positions may have moved.
                notifyItemRangeChanged(0, getData().size());
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new HotTitleViewHolder(new SearchHotTitleView(mContext));
            case 2:
                return new HotViewHolder(new SearchHotView(mContext));
            case 3:
                return new KeyWordsViewHolder(new SearchKeyWordsView(mContext));
            case 4:
                return new HotTopTitleViewHolder(new SearchHotTitleView(mContext));
        }
        return null;
    }

    protected void bindData(BaseViewHolder viewHolder, SearchHotEntity entity) {
        // The case comes from the view type the holder was created with, so the holder cast
        // always matches it.
        switch (viewHolder.getItemViewType()) {
            case 1:
                // Types 1 and 4 use the same view class, so the clear control is set on every
                // bind: hidden here and shown for type 4.
                HotTitleViewHolder titleViewHolder = (HotTitleViewHolder) viewHolder;
                ((SearchHotTitleView) titleViewHolder.itemView).setClearVisible(false);
                titleViewHolder.titleView.setText(entity.getTitle());
                break;
            case 2:
                HotViewHolder itemViewHolder = (HotViewHolder) viewHolder;
                SearchHotView itemView = (SearchHotView) itemViewHolder.itemView;
                // Passes this row's whole hot list to the SearchHotView held by the holder.
                itemView.setDatas(entity.getHotList());
                break;
            case 3:
                KeyWordsViewHolder keyWordsViewHolder = (KeyWordsViewHolder) viewHolder;
                keyWordsViewHolder.keyWordsView.setText(entity.getKeyWords());
                break;
            case 4:
                HotTopTitleViewHolder topTitleViewHolder = (HotTopTitleViewHolder) viewHolder;
                ((SearchHotTitleView) topTitleViewHolder.itemView).setClearVisible(true);
                topTitleViewHolder.titleView.setText(entity.getTitle());
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchHotEntity data) {
        bindData(holder, data);
    }

    @Override
    protected int getDefItemViewType(int viewType) {
        // The argument is used as a position, and the entity at that position decides the type.
        // Types outside 1 to 4 map to -1, for which onCreateDefViewHolder returns null.
        SearchHotEntity entity = getItem(viewType);
        switch (entity.getType()) {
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
     * Caches no views; bindData reaches the SearchHotView through itemView.
     */
    public class HotViewHolder extends BaseViewHolder {

        public HotViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 1 title rows; caches the title text view.
     */
    public class HotTitleViewHolder extends BaseViewHolder {

        private TextView titleView;

        public HotTitleViewHolder(View itemView) {
            super(itemView);
            titleView = ((SearchHotTitleView) itemView).getTitle();
        }
    }

    /**
     * Holder for type 4 title rows, which show the clear control; caches the title text view.
     */
    public class HotTopTitleViewHolder extends BaseViewHolder {

        private TextView titleView;

        public HotTopTitleViewHolder(View itemView) {
            super(itemView);
            titleView = ((SearchHotTitleView) itemView).getTitle();
        }
    }

    /**
     * Holder for type 3 rows; caches the keyword text view.
     */
    public class KeyWordsViewHolder extends BaseViewHolder {

        private TextView keyWordsView;

        public KeyWordsViewHolder(View itemView) {
            super(itemView);
            keyWordsView = ((SearchKeyWordsView) itemView).getTitle();
        }
    }


}
