/*
 * Binds CarSeriesSizeInfoEntity items into CarSeriesListItemView cells. Each cell shows an icon
 * and a name, and the cell at selectedPosition is masked. The first and last cells get extra
 * indentation on their outer sides. Callers set the selection through setSelectedPosition, which
 * does not notify the adapter, so they must trigger a rebind for the mask to move.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.CarSeriesListItemView;

import java.util.List;

/**
 * 车系水平列表
 */

public class CarSeriesHorListAdapter extends BaseTurboAdapter<CarSeriesSizeInfoEntity,
        CarSeriesHorListAdapter.CarSeriesListViewHolder> {

    /**
     * Defaults to 0, so the first cell is masked until another position is set.
     */
    private int selectedPosition;

    public CarSeriesHorListAdapter(Context context, List<CarSeriesSizeInfoEntity> datas) {
        super(context, datas);
    }


    @Override
    protected CarSeriesListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarSeriesListViewHolder(new CarSeriesListItemView(mContext));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }



    @Override
    protected void convert(CarSeriesListViewHolder holder, CarSeriesSizeInfoEntity entity) {
        holder.carImg.loadNormal(mContext, entity.getIcon());
        holder.title.setText(entity.getName());
        // The layout position is stored as the view's tag, so code holding only the view can
        // recover which cell it is.
        final int layoutPosition = holder.getLayoutPosition();
        holder.itemView.setTag(layoutPosition);
        CarSeriesListItemView carSeriesListItemView = (CarSeriesListItemView) holder.itemView;
        // The mask is set explicitly in both branches, so a recycled cell never keeps a stale
        // mask.
        if (layoutPosition == selectedPosition) {
            carSeriesListItemView.setMaskVisible(true);
        } else {
            carSeriesListItemView.setMaskVisible(false);
        }
        // Indentation is cleared first because a recycled cell may have been first or last before.
        // With 5 items, position 0 is indented left and position 4 right. A single item gets both.
        carSeriesListItemView.clearIndent();
        if (layoutPosition == 0) {
            carSeriesListItemView.indentLeft();
        }
        if (layoutPosition + 1 == getData().size()) {
            carSeriesListItemView.indentRight();
        }
    }

    public class CarSeriesListViewHolder extends BaseViewHolder {

        private TextView title;

        private ImageLoadView carImg;

        public CarSeriesListViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateDefViewHolder always creating a CarSeriesListItemView.
            CarSeriesListItemView inst = (CarSeriesListItemView) itemView;
            title = inst.getTitle();
            carImg = inst.getCarImg();
        }
    }
}
