/*
 * Lists CarSeriesSizeInfoEntity entries by name in a pop-up list, reusing SelectedCarListItemView
 * as the row view; convert writes only getName() into the row's title.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.view.selectedcar.SelectedCarListItemView;

import java.util.List;

/**
 * 车系页面弹出来的list列表
 */

public class CarTructionsPopListAdapter extends BaseTurboAdapter<CarSeriesSizeInfoEntity, CarTructionsPopListAdapter.CarSeriesPopListViewHolder> {

    /**
     * Starts with no items and leaves the first data to BaseTurboAdapter.
     */
    public CarTructionsPopListAdapter(Context context) {
        super(context);
    }

    public CarTructionsPopListAdapter(Context context, List<CarSeriesSizeInfoEntity> items) {
        super(context, items);
    }

    @Override
    protected CarSeriesPopListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarSeriesPopListViewHolder(new SelectedCarListItemView(mContext));
    }

    @Override
    protected void convert(CarSeriesPopListViewHolder holder, CarSeriesSizeInfoEntity carSeriesEntity) {
        holder.title.setText(carSeriesEntity.getName());
    }

    /**
     * Built for each row of this adapter, this holder casts itemView to SelectedCarListItemView
     * and caches the title view that convert fills.
     */
    public class CarSeriesPopListViewHolder extends BaseViewHolder {
        private TextView title;

        public CarSeriesPopListViewHolder(View itemView) {
            super(itemView);
            SelectedCarListItemView selectedCarListItemView = (SelectedCarListItemView) itemView;
            title = selectedCarListItemView.getTitle();
        }
    }
}
