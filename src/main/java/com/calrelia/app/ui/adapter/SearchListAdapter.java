/*
 * Shows mixed search results, using each SearchListEntity's type (5, 6 or 7) as the view type.
 * Type 5 is a car row, 6 a more-cars row with no data bound, and 7 an article row with cover,
 * title, author and an optional duration. getDefItemViewType maps a position to its type, and
 * onCreateDefViewHolder creates the matching view and holder. convert passes each item to
 * bindData, which switches on the same type so each holder cast matches what was created. Other
 * types fall back to the base adapter's view type and get no holder from this class.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.search.CarInfoListView;
import com.calrelia.app.view.search.CarInfoMoreView;
import com.calrelia.app.view.search.WikiListView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SearchListAdapter extends BaseTurboAdapter<SearchListEntity, BaseViewHolder> {
    public SearchListAdapter(Context context, List<SearchListEntity> datas) {
        super(context, datas);
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void replaceData(List<SearchListEntity> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    protected void bindData(BaseViewHolder holder, SearchListEntity data) {
        // The entity type equals the view type the holder was created for, so each cast below
        // matches.
        switch (data.getType()) {
            case 5:
                CarInfoListViewHolder viewHolder = (CarInfoListViewHolder) holder;
                CarSeriesEntity carInfo = data.getCarInfo();
                // Without car info the photo is hidden and the name and price are cleared.
                if (carInfo != null) {
                    viewHolder.carPhoto.setVisibility(View.VISIBLE);
                    viewHolder.carPhoto.loadNormal(mContext, carInfo.getIcon());
                    viewHolder.carTitle.setText(carInfo.getName());
                    viewHolder.carPrice.setText(carInfo.getPrice());
                } else {
                    viewHolder.carPhoto.setVisibility(View.INVISIBLE);
                    viewHolder.carTitle.setText("");
                    viewHolder.carPrice.setText("");
                }
                break;
            case 6:
                // The more-cars row has nothing to bind.
                break;
            case 7:
                WikiViewHolder wikiViewHolder = (WikiViewHolder) holder;
                HomeColumnInfoEntity articleInfo = data.getArticleInfo();
                // The article fields are set only when the entity carries article info.
                if (articleInfo != null) {
                    // The corner radius of 6 is converted to pixels by ScreenAdapter.
                    wikiViewHolder.coverPhoto.loadRoundedDefault(mContext, articleInfo.getPosters(),
                            new ScreenAdapter(mContext).toPxWidth(6f));
                    wikiViewHolder.titleView.setText(articleInfo.getTitle());
                    AuthorInfoEntity author = articleInfo.getAuthor();
                    if (author != null) {
                        wikiViewHolder.authorName.setText(author.getAuthorName());
                    } else {
                        // Cleared so a recycled holder does not show the previous article's
                        // author.
                        wikiViewHolder.authorName.setText("");
                    }
                    // bizType 1 hides the duration but keeps its space, and 2 sets and shows it.
                    // Other values leave the visibility as it was.
                    switch (articleInfo.getBizType()) {
                        case 1:
                            wikiViewHolder.timerView.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            wikiViewHolder.timerView.setText(articleInfo.getDuration());
                            wikiViewHolder.timerView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int viewType) {
        // The argument is used as a position, and the entity at that position chooses the type.
        SearchListEntity entity = getItem(viewType);
        switch (entity.getType()) {
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
        }
        return super.getDefItemViewType(viewType);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 5:
                CarInfoListView carListView = new CarInfoListView(mContext);
                return new CarInfoListViewHolder(carListView);
            case 6:
                CarInfoMoreView carMoreView = new CarInfoMoreView(mContext);
                return new CarInfoMoreViewHolder(carMoreView);
            case 7:
                WikiListView wikiListView = new WikiListView(mContext);
                return new WikiViewHolder(wikiListView);
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchListEntity data) {
        bindData(holder, data);
    }


    /**
     * Car row holder; caches the photo, name, level and price views.
     */
    public class CarInfoListViewHolder extends BaseViewHolder {

        private ImageLoadView carPhoto;
        private TextView carTitle;
        private TextView carLevel;
        private TextView carPrice;

        public CarInfoListViewHolder(View itemView) {
            super(itemView);
            CarInfoListView v = (CarInfoListView) itemView;
            carPhoto = v.getCarPhoto();
            carTitle = v.getTitle();
            carLevel = v.getLeveTitle();
            carPrice = v.getPriceTitle();
        }
    }

    /**
     * Holder for the more-cars row; it caches no child views.
     */
    public class CarInfoMoreViewHolder extends BaseViewHolder {

        public CarInfoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Article row holder; timerView holds the duration text.
     */
    public class WikiViewHolder extends BaseViewHolder {

        private ImageLoadView coverPhoto;
        private TextView timerView;
        private TextView titleView;
        private TextView authorName;

        public WikiViewHolder(View itemView) {
            super(itemView);
            WikiListView wikiListView = (WikiListView) itemView;
            coverPhoto = wikiListView.getPhoto();
            timerView = wikiListView.getTimer();
            titleView = wikiListView.getTitle();
            authorName = wikiListView.getAuthorName();
        }
    }


}
