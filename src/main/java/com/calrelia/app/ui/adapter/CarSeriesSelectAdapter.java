/*
 * Shows CarSeriesEntity items with an icon and name in CarSeriesListItemView rows and marks one
 * row as selected by showing its mask. The selection is a stored adapter position,
 * selectedPosition, compared with each holder's layout position at bind time, so it changes what
 * is drawn only when rows are bound again.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.CarSeriesListItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarSeriesSelectAdapter extends BaseTurboAdapter {

    /**
     * Defaults to 0, so the first row shows the mask until another position is set.
     */
    private int selectedPosition;

    public CarSeriesSelectAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected CarSeriesSelectHolder createHolder(ViewGroup parent, int viewType) {
        return new CarSeriesSelectHolder(new CarSeriesListItemView(mContext));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindDetail((CarSeriesSelectHolder) holder, (CarSeriesEntity) data);
    }

    /**
     * Only stores the value; no rows are rebound, so the caller must notify the adapter for the
     * mask to move.
     */
    public void setSelectedPosition(int padding) {
        selectedPosition = padding;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    protected void bindDetail(CarSeriesSelectHolder holder, CarSeriesEntity data) {
        holder.image.loadNormal(mContext, data.getIcon());
        holder.title.setText(data.getName());
        // The layout position is used both for the selection check and as the row's tag.
        int position = holder.getLayoutPosition();
        holder.itemView.setTag(position);
        CarSeriesListItemView itemView = (CarSeriesListItemView) holder.itemView;
        // Only the row at selectedPosition gets the mask; every other bind hides it, which also
        // clears a mask left on a reused holder.
        if (position == selectedPosition) {
            itemView.setMaskVisible(true);
        } else {
            itemView.setMaskVisible(false);
        }
    }

    /**
     * Caches the title and image views of the CarSeriesListItemView; itemView must be of that
     * type.
     */
    public class CarSeriesSelectHolder extends BaseViewHolder {

        private ImageLoadView image;
        private ImageView icon;
        private TextView title;

        public CarSeriesSelectHolder(View itemView) {
            super(itemView);
            CarSeriesListItemView itemview = (CarSeriesListItemView) itemView;
            title = itemview.getTitle();
            image = itemview.getCarImg();
        }
    }
}
