/*
 * Shows CarSeriesSizeInfoEntity items as rows with a picture and a title, each a CarTypeItemView
 * created by onCreateDefViewHolder. The holder keeps no fields, so convert reads the view back
 * from holder.itemView and passes it the entity's picture and name.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.view.selectedcar.CarTypeItemView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarTypeAdapter extends BaseTurboAdapter<CarSeriesSizeInfoEntity, CarTypeAdapter.CarTypeHolder> {

    public CarTypeAdapter(Context context, List<CarSeriesSizeInfoEntity> carTypeList) {
        super(context, carTypeList);
    }

    @Override
    protected CarTypeHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarTypeHolder(new CarTypeItemView(mContext));
    }

    @Override
    protected void convert(CarTypeHolder holder, CarSeriesSizeInfoEntity data) {
        // This cast relies on onCreateDefViewHolder always creating CarTypeItemView; a different
        // row view fails here on bind.
        CarTypeItemView itemView = (CarTypeItemView) holder.itemView;
        // Both image and title are set on every bind, so a recycled row keeps nothing from its
        // earlier entity.
        itemView.loadImage(data.getPic());
        itemView.setTitle(data.getName());
    }

    /**
     * Holds nothing beyond itemView, because convert reaches the row's setters by casting the view
     * directly.
     */
    public class CarTypeHolder extends BaseViewHolder {
        public CarTypeHolder(View itemView) {
            super(itemView);
        }
    }
}
