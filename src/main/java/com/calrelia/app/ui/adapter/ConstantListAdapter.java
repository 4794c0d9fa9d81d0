/*
 * Shows ConstantInfoEntity car entries as ConstantListItemView rows with a photo, name, price and
 * check image, and keeps a selection mode in one shared flag. clearSelection and selectAll switch
 * the mode on and rewrite every item's selected flag. exitContrastMode switches the mode off.
 * deleteSelected drops the selected items, along with their stored car series rows, and then
 * leaves the mode. convert takes the check icon from isSelected while the mode is on and from
 * isContrastSelected while it is off, so the same icon reflects two different flags.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.R;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ConstantInfoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.selectedcar.ConstantListItemView;

import java.util.List;

public class ConstantListAdapter extends BaseTurboAdapter<ConstantInfoEntity, ConstantListAdapter.ConstantViewHolder> {

    /**
     * Read by convert and isContrastMode, and changed by the selection methods, which rebind rows
     * through their own notify calls.
     */
    private boolean contrastMode = false;

    public ConstantListAdapter(Context c, List<ConstantInfoEntity> datas) {
        super(c, datas);
    }

    @Override
    protected ConstantViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ConstantListItemView contrastItemView = new ConstantListItemView(mContext);
        return new ConstantViewHolder(contrastItemView);
    }

    /**
     * The given list becomes the backing list itself, so later removals in deleteSelected also
     * change the caller's list.
     */
    public void setData(List<ConstantInfoEntity> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // A null or empty list returns before the mode is entered, so the flag keeps its previous
        // value.
        if (mData == null || mData.size() == 0) return;

        contrastMode = true;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                mData.get(i).setSelected(false);
            }
        }
        // Rebinds every row so that convert redraws each check icon from the new flags.
        notifyItemRangeChanged(0, mData.size());
    }

    public void selectAll() {
        if (mData == null || mData.size() == 0) return;

        contrastMode = true;
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).isSelected()) {
                mData.get(i).setSelected(true);
            }
        }
        notifyItemRangeChanged(0, mData.size());
    }

    public void exitContrastMode() {
        if (mData == null || mData.size() == 0) return;

        contrastMode = false;
        notifyItemRangeChanged(0, mData.size());
    }

    public void deleteSelected() {
        if (mData == null || mData.size() == 0) return;

        // Walks from the end so that a removal does not shift unvisited items: with items 1 and 2
        // selected, a forward loop would remove 1, move old 2 to index 1 and then skip it at i =
        // 2.
        for (int i = mData.size()-1; i >= 0; i--) {
            if (mData.get(i).isSelected()) {
                ConstantInfoEntity constantInfoEntity = mData.get(i);
                // An item without car info is still removed from the list, but no stored data is
                // touched for it.
                if (constantInfoEntity.getCarInfo() != null) {
                    CarSeriesStructureStore.deleteByCarId(mContext, constantInfoEntity.getCarInfo().getCarId());
                }
                mData.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(0, mData.size());
            }
        }
        // Set after the loop, so the mode also ends when nothing was selected, and in that case no
        // notify call runs here.
        contrastMode = false;
    }

    public boolean isContrastMode() {
        return contrastMode;
    }

    @Override
    protected void convert(ConstantViewHolder holder, ConstantInfoEntity itemData) {
        ConstantListItemView itemView = (ConstantListItemView) holder.itemView;
        CarSeriesStructureEntity carInfo = itemData.getCarInfo();
        // An entity without car info leaves the row's views as they were last bound.
        if (carInfo == null) return;

        holder.photo.loadNormal(mContext, carInfo.getPic());
        holder.carName.setText(carInfo.getName());
        holder.price.setText(carInfo.getPrice());

        // For example, an item with isSelected false but isContrastSelected true shows the normal
        // icon in selection mode and the selected icon outside it.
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

    public class ConstantViewHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView year;
        private TextView carName;
        private TextView price;
        private ImageView checkImg;

        /**
         * The cast holds because onCreateDefViewHolder() always builds a ConstantListItemView.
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
