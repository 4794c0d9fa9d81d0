/*
 * Lists car search results, one SearchCarListMoreItemView per SearchListEntity, showing the car's
 * icon, name and price. The base adapter's creation and binding hooks forward to createHolder and
 * bindData. The holder caches the row's child views when it is built, so binding only sets text,
 * images and visibility.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.search.SearchCarListMoreItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class SearchCarListAdapter extends BaseTurboAdapter {
    public SearchCarListAdapter(Context context, List datas) {
        super(context, datas);
    }

    protected void bindData(BaseViewHolder holder, Object data) {
        // The data list is raw, so each item is cast; an item of any other type throws
        // ClassCastException here.
        SearchListEntity entity = (SearchListEntity) data;
        SearchCarViewHolder viewHolder = (SearchCarViewHolder) holder;
        CarSeriesEntity carInfo = entity.getCarInfo();
        // With no car info the photo is hidden and the name and price are cleared, so a recycled
        // holder shows nothing from its previous item.
        if (carInfo != null) {
            viewHolder.carPhoto.setVisibility(View.VISIBLE);
            viewHolder.carPhoto.loadNormal(mContext, carInfo.getIcon());
            viewHolder.carTitle.setText(carInfo.getName());
            viewHolder.carPrice.setText(carInfo.getPrice());
        } else {
            // INVISIBLE rather than GONE keeps the photo's space, so rows with and without a car
            // keep the same layout.
            viewHolder.carPhoto.setVisibility(View.INVISIBLE);
            viewHolder.carTitle.setText("");
            viewHolder.carPrice.setText("");
        }
    }

    protected SearchCarViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SearchCarViewHolder(new SearchCarListMoreItemView(mContext));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindData(holder, data);
    }

    /**
     * Caches the photo, name, level and price views of a SearchCarListMoreItemView, looked up once
     * per holder.
     */
    public class SearchCarViewHolder extends BaseViewHolder {

        private ImageLoadView carPhoto;
        private TextView carTitle;
        private TextView carLevel;
        private TextView carPrice;

        public SearchCarViewHolder(View itemView) {
            super(itemView);
            SearchCarListMoreItemView v = (SearchCarListMoreItemView) itemView;
            carPhoto = v.getCarPhoto();
            carTitle = v.getTitle();
            carLevel = v.getLeveTitle();
            carPrice = v.getPriceTitle();
        }
    }


}
