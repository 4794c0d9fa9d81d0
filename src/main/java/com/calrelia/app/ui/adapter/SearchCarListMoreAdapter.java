/*
 * Shows SearchListEntity search results as SearchCarListMoreItemView rows, reading the car series
 * held by each entity. When the entity has car info, the row shows its icon, name and price.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.search.SearchCarListMoreItemView;

import java.util.List;

public class SearchCarListMoreAdapter extends BaseTurboAdapter<SearchListEntity, SearchCarListMoreAdapter.SearchCarListMoreViewHolder> {

    public SearchCarListMoreAdapter(Context context, List<SearchListEntity> list) {
        super(context, list);
    }

    @Override
    protected SearchCarListMoreViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SearchCarListMoreViewHolder(new SearchCarListMoreItemView(mContext));
    }

    @Override
    protected void convert(SearchCarListMoreViewHolder searchCarListMoreViewHolder, SearchListEntity listEntity) {
        // When car info is null, the photo is hidden and the title and price are cleared.
        CarSeriesEntity carInfoEntity = listEntity.getCarInfo();
        if (carInfoEntity != null) {
            // Visibility is set back to VISIBLE here because a recycled row may have been hidden
            // by an earlier bind with no car info.
            searchCarListMoreViewHolder.carPhoto.setVisibility(View.VISIBLE);
            searchCarListMoreViewHolder.carPhoto.loadNormal(mContext, carInfoEntity.getIcon());
            searchCarListMoreViewHolder.title.setText(carInfoEntity.getName());
            searchCarListMoreViewHolder.priceTitle.setText(carInfoEntity.getPrice());
        } else {
            // INVISIBLE rather than GONE keeps the photo's space, so rows with and without car
            // info keep the same layout.
            searchCarListMoreViewHolder.carPhoto.setVisibility(View.INVISIBLE);
            searchCarListMoreViewHolder.title.setText("");
            searchCarListMoreViewHolder.priceTitle.setText("");
        }
    }

    /**
     * Takes the row's child views from the custom item view once, when the holder is created.
     */
    public class SearchCarListMoreViewHolder extends BaseViewHolder {

        private ImageLoadView carPhoto;
        private TextView title;
        private TextView leveTitle;
        private TextView priceTitle;

        public SearchCarListMoreViewHolder(View itemView) {
            super(itemView);
            carPhoto = ((SearchCarListMoreItemView) itemView).getCarPhoto();
            title = ((SearchCarListMoreItemView) itemView).getTitle();
            leveTitle = ((SearchCarListMoreItemView) itemView).getLeveTitle();
            priceTitle = ((SearchCarListMoreItemView) itemView).getPriceTitle();
        }
    }
}
