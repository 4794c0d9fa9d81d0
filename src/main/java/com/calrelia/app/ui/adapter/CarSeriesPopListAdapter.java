/*
 * Lists car series by name in a pop-up list, one SelectedCarListItemView per row, with convert
 * writing only getName() into that view's title.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.selectedcar.SelectedCarListItemView;

import java.util.List;

/**
 * 车系页面弹出来的list列表
 */

public class CarSeriesPopListAdapter extends BaseTurboAdapter<CarSeriesEntity, CarSeriesPopListAdapter.CarSeriesPopListViewHolder> {

    /**
     * Builds the adapter with no items and leaves the first data to BaseTurboAdapter.
     */
    public CarSeriesPopListAdapter(Context context) {
        super(context);
    }

    public CarSeriesPopListAdapter(Context context, List<CarSeriesEntity> items) {
        super(context, items);
    }

    @Override
    protected CarSeriesPopListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarSeriesPopListViewHolder(new SelectedCarListItemView(mContext));
    }

    @Override
    protected void convert(CarSeriesPopListViewHolder holder, CarSeriesEntity entity) {
        holder.title.setText(entity.getName());
    }

    public class CarSeriesPopListViewHolder extends BaseViewHolder{
        private TextView title;
        /**
         * Casts itemView to SelectedCarListItemView and caches its title, so it works only with
         * the view made in onCreateDefViewHolder.
         */
        public CarSeriesPopListViewHolder(View itemView) {
            super(itemView);
            SelectedCarListItemView selectedCarListItemView = (SelectedCarListItemView) itemView;
            title = selectedCarListItemView.getTitle();
        }
    }
}
