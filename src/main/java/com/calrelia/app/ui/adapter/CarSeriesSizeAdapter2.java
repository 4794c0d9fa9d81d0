/*
 * Lists CarSeriesSizeInfoEntity items as title-only rows on the turbo base adapter, using the same
 * row view as the series list. Each row is a new SelectedCarListItemView, and its holder keeps the
 * title TextView so convert can set the entity's name without looking the view up again.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.view.selectedcar.SelectedCarListItemView;

import java.util.List;

import cc.solart.turbo.BaseViewHolder;

public class CarSeriesSizeAdapter2 extends cc.solart.turbo.BaseTurboAdapter<CarSeriesSizeInfoEntity, CarSeriesSizeAdapter2.CarSeriesSizeHolder> {

    public CarSeriesSizeAdapter2(Context context) {
        super(context);
    }

    public CarSeriesSizeAdapter2(Context context, List<CarSeriesSizeInfoEntity> carSeriesSizeInfoEntities) {
        super(context, carSeriesSizeInfoEntities);
    }

    @Override
    protected CarSeriesSizeHolder onCreateDefViewHolder(ViewGroup parent, int type) {
        SelectedCarListItemView itemView = new SelectedCarListItemView(mContext);
        return new CarSeriesSizeHolder(itemView);
    }

    /**
     * Sets only the name; no other field of the entity reaches the row.
     */
    @Override
    protected void convert(CarSeriesSizeHolder holder, CarSeriesSizeInfoEntity data) {
        holder.titleView.setText(data.getName());
    }

    public class CarSeriesSizeHolder extends BaseViewHolder {
        /**
         * Cached once per holder from the row view, then reused on each bind of a recycled row.
         */
        private TextView titleView;

        public CarSeriesSizeHolder(View itemView) {
            super(itemView);
            // The cast holds only for rows built by onCreateDefViewHolder above; giving
            // onCreateDefViewHolder another view type makes this constructor throw
            // ClassCastException.
            SelectedCarListItemView view = (SelectedCarListItemView) itemView;
            titleView = view.getTitle();
        }
    }


}
