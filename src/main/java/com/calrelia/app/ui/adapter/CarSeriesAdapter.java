/*
 * Shows a list of CarSeriesEntity items as rows that hold only a title. It builds on the turbo
 * base adapter, which holds the list and calls the two overrides below. onCreateDefViewHolder
 * builds each row as a SelectedCarListItemView, the holder caches that view's title TextView once,
 * and convert writes the entity's name into it on every bind.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.selectedcar.SelectedCarListItemView;

import java.util.List;

import cc.solart.turbo.BaseViewHolder;

public class CarSeriesAdapter extends cc.solart.turbo.BaseTurboAdapter<CarSeriesEntity, CarSeriesAdapter.CarSeriesHolder> {

    public CarSeriesAdapter(Context context) {
        super(context);
    }

    public CarSeriesAdapter(Context context, List<CarSeriesEntity> carSeriesEntities) {
        super(context, carSeriesEntities);
    }

    @Override
    protected CarSeriesHolder onCreateDefViewHolder(ViewGroup parent, int type) {
        SelectedCarListItemView itemView = new SelectedCarListItemView(mContext);
        return new CarSeriesHolder(itemView);
    }

    /**
     * Only the name is written, and rows are recycled, so every bind overwrites the text left by
     * the entity the row showed before.
     */
    @Override
    protected void convert(CarSeriesHolder holder, CarSeriesEntity data) {
        holder.titleView.setText(data.getName());
    }

    public class CarSeriesHolder extends BaseViewHolder {
        private TextView titleView;

        public CarSeriesHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException unless the row was built by onCreateDefViewHolder
            // above, so both must keep using SelectedCarListItemView.
            SelectedCarListItemView view = (SelectedCarListItemView) itemView;
            titleView = view.getTitle();
        }
    }

}
