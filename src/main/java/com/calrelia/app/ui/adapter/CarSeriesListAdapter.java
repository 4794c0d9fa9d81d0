/*
 * Shows car series as rows with an icon and a name, and marks the row at selectedPosition with a
 * mask overlay. selectedPosition starts at 0, so the first row is marked until setSelectedPosition
 * is called. That setter sends no notification, so callers must refresh the rows themselves before
 * the mask moves.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.CarSeriesListItemView;

import java.util.List;

/**
 * 车系列表的适配器
 */

public class CarSeriesListAdapter extends BaseTurboAdapter<CarSeriesEntity, CarSeriesListAdapter.CarSeriesListViewHolder> {
    private int selectedPosition;
    public CarSeriesListAdapter(Context context, List<CarSeriesEntity> items) {
        super(context, items);
    }

    @Override
    protected CarSeriesListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarSeriesListViewHolder(new CarSeriesListItemView(mContext));
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    public int getSelectedPosition(){return selectedPosition;}

    @Override
    protected void convert(CarSeriesListViewHolder holder, CarSeriesEntity entity) {
          holder.carImg.loadNormal(mContext,entity.getIcon());
          holder.title.setText(entity.getName());
          // The layout position is stored as the tag and compared with selectedPosition to decide
          // the mask.
          int position = holder.getLayoutPosition();
          holder.itemView.setTag(position);
        CarSeriesListItemView carSeriesListItemView = (CarSeriesListItemView)holder.itemView;
          // Both branches set the mask, because a recycled view keeps the mask of the row it
          // showed before.
          if(position==selectedPosition){
               carSeriesListItemView.setMaskVisible(true);
          }else{
              carSeriesListItemView.setMaskVisible(false);
          }

    }

    public class CarSeriesListViewHolder extends BaseViewHolder{
          private TextView title;
          private ImageLoadView carImg;
          private ImageView rightImg;

        /**
         * Caches the title and image views of CarSeriesListItemView; the cast means only that view
         * may be wrapped.
         */
        public CarSeriesListViewHolder(View itemView) {
            super(itemView);
            CarSeriesListItemView carSeriesListItemView = (CarSeriesListItemView) itemView;
            title = carSeriesListItemView.getTitle();
            carImg = carSeriesListItemView.getCarImg();
        }
    }
}
