package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

import com.calrelia.app.R;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ConstantInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.ConstantListItemView;

import java.util.List;

/**
 * The check icon follows isSelected while in contrast mode and isContrastSelected otherwise.
 */
public class ConstantListAdapter extends a_2<ConstantInfoEntity, ConstantListAdapter.ConstantViewHolder> {

    private boolean contrastMode = false;

    public ConstantListAdapter(Context c, List<ConstantInfoEntity> datas) {
        super(c, datas);
    }

    @Override
    protected ConstantViewHolder b(ViewGroup parent, int viewType) {
        ConstantListItemView contrastItemView = new ConstantListItemView(f);
        return new ConstantViewHolder(contrastItemView);
    }

    /**
     * Replaces the backing list by reference and redraws every row, so the methods below change
     * the list passed in here.
     */
    public void setData(List<ConstantInfoEntity> datas) {
        this.h_3 = datas;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // On a null or empty list nothing changes, including contrastMode.
        if (h_3 == null || h_3.size() == 0) return;

        // Clearing or selecting all also switches into contrast mode, so the icons then show
        // isSelected.
        contrastMode = true;
        for (int i = 0; i < h_3.size(); i++) {
            if (h_3.get(i).isSelected()) {
                h_3.get(i).setSelected(false);
            }
        }
        notifyItemRangeChanged(0, h_3.size());
    }

    public void selectAll() {
        if (h_3 == null || h_3.size() == 0) return;

        contrastMode = true;
        for (int i = 0; i < h_3.size(); i++) {
            if (!h_3.get(i).isSelected()) {
                h_3.get(i).setSelected(true);
            }
        }
        notifyItemRangeChanged(0, h_3.size());
    }

    public void exitContrastMode() {
        if (h_3 == null || h_3.size() == 0) return;

        contrastMode = false;
        notifyItemRangeChanged(0, h_3.size());
    }

    public void deleteSelected() {
        if (h_3 == null || h_3.size() == 0) return;

        // Walks from the end so that removing index i never shifts an index that is still to be
        // visited.
        for (int i = h_3.size()-1; i >= 0; i--) {
            if (h_3.get(i).isSelected()) {
                ConstantInfoEntity constantInfoEntity = h_3.get(i);
                // The stored record for this car id is deleted along with the row.
                CarSeriesStructureStore.deleteByCarId(f, constantInfoEntity.getCarInfo().getCarId());
                h_3.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(0, h_3.size());
            }
        }
        // After a delete the icons go back to following isContrastSelected.
        contrastMode = false;
    }

    public boolean isContrastMode() {
        return contrastMode;
    }

    @Override
    protected void a(ConstantViewHolder holder, ConstantInfoEntity itemData) {
        ConstantListItemView itemView = (ConstantListItemView) holder.itemView;
        CarSeriesStructureEntity carInfo = itemData.getCarInfo();
        if (carInfo == null) return;

        holder.photo.loadNormal(f, carInfo.getPic());
        holder.carName.setText(carInfo.getName());
        holder.price.setText(carInfo.getPrice());

        // Each branch sets an icon, so a recycled view never keeps the previous row's check state.
        if (contrastMode) {
            if (itemData.isSelected()) {
                itemView.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
            } else {
                itemView.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
            }
        } else {
            if (itemData.isContrastSelected()) {
                itemView.setCheckImgResource(R.drawable.icon_my_collection_check_selected);
            } else {
                itemView.setCheckImgResource(R.drawable.icon_my_collection_check_normal);
            }
        }
    }

    public class ConstantViewHolder extends b {
        private ImageLoadView photo;
        private TextView year;
        private TextView carName;
        private TextView price;
        private ImageView checkImg;

        /**
         * The cast holds because b() always builds a ConstantListItemView.
         */
        public ConstantViewHolder(View itemView) {
            super(itemView);
            ConstantListItemView view = (ConstantListItemView) itemView;
            this.photo = view.getCharPhone();
            this.year = view.getYearTitle();
            this.carName = view.getCarTitle();
            this.price = view.getPriceTitle();
            this.checkImg = view.getCheckImg();
        }
    }
}
