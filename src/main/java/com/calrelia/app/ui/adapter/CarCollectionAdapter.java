/*
 * Shows a list of CollectionDetailEntity rows, each in a CarCollectionListItem, with an edit mode
 * that reveals a per-row check state. enterEditMode and exitEditMode flip the shared editMode flag
 * and send a "changed" payload over every row, so onBindViewHolder routes each row into
 * updateItem's partial path, which only toggles the edit layout and leaves image, title and price
 * as they were. Selection is stored on the entities themselves: exitEditMode clears it before
 * refreshing, and removeSelected drops every selected entity from mData.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelia.app.service.entity.carcollection.CollectionDetailEntity;
import com.calrelia.app.view.carcollection.CarCollectionListItem;
import com.calrelia.app.view.imageload.ImageLoadView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class CarCollectionAdapter extends BaseTurboAdapter {

    public CarCollectionAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Read by both bindDetail and the payload path of updateItem, so a row bound either way shows
     * the edit layout for the current mode.
     */
    private boolean editMode = false;

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        editMode = true;
        // The non-empty payload makes updateItem refresh only the edit state of each row instead
        // of rebinding it fully.
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }

    public void exitEditMode() {
        editMode = false;
        // Selection is cleared before the refresh, so rows start unchecked the next time edit mode
        // is entered.
        setAllSelected(false);
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }

    /**
     * Only sets the flag on each entity and sends no notification; it assumes every item is a
     * CollectionDetailEntity.
     */
    public void setAllSelected(boolean selected) {
        for (int i = 0; i < getItemCount(); i++) {
            ((CollectionDetailEntity) getItem(i)).setSelected(selected);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every view type gets the same holder around a new CarCollectionListItem; parent and viewType
     * are not used.
     */
    protected CarCollectionViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CarCollectionViewHolder(new CarCollectionListItem(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Overriding the payload variant sends every bind through updateItem, which picks a full
        // or partial bind from the payloads.
        updateItem((BaseViewHolder) holder, position, payloads);
    }

    /**
     * Binds the whole item when there is no payload, otherwise only refreshes the edit state.
     */
    public void updateItem(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            bindDetail((CarCollectionViewHolder) holder, (CollectionDetailEntity) getItem(position));
            return;
        }
        // Any non-empty payload takes this path, whatever its contents.
        CollectionDetailEntity entity = (CollectionDetailEntity) getItem(position);
        CarCollectionListItem itemView = (CarCollectionListItem) ((CarCollectionViewHolder) holder).itemView;
        if (editMode) {
            itemView.showEditLayout();
            itemView.setChecked(entity.isSelected());
        } else {
            itemView.hideEditLayout();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindDetail((CarCollectionViewHolder) holder, (CollectionDetailEntity) data);
    }

    protected void bindDetail(CarCollectionViewHolder holder, CollectionDetailEntity data) {
        // The entity is stored as the row view's tag.
        holder.itemView.setTag(data);
        holder.carImage.loadNormal(mContext, data.getPic());
        holder.title.setText(data.getName());
        holder.price.setText(data.getPrice());
        CarCollectionListItem itemView = (CarCollectionListItem) holder.itemView;
        // Same edit-state logic as updateItem's payload path, so a full bind and a partial refresh
        // leave the row looking the same.
        if (editMode) {
            itemView.showEditLayout();
            itemView.setChecked(data.isSelected());
        } else {
            itemView.hideEditLayout();
        }
    }

    /**
     * Looks the row up by car id rather than by reference, so another instance with the same id
     * removes the matching row; null or unknown entities are ignored.
     */
    public void removeEntity(CollectionDetailEntity entity) {
        if (entity == null) {
            return;
        }
        int index = indexOfEntity(entity);
        if (index == -1) {
            return;
        }
        mData.remove(index);
        notifyItemRemoved(index);
    }

    public int indexOfEntity(CollectionDetailEntity entity) {
        for (int i = 0; i < getItemCount(); i++) {
            CollectionDetailEntity tmp = (CollectionDetailEntity) getItem(i);
            // The first row whose car id equals the argument's wins; null items are skipped.
            if (tmp != null && tmp.getCarId() == entity.getCarId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks backwards so removing index i does not shift indices still to be visited; with rows 1
     * and 3 selected, row 3 goes first and row 1 keeps its index. After each removal all remaining
     * rows get a change event.
     */
    public void removeSelected() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (((CollectionDetailEntity) mData.get(i)).isSelected()) {
                mData.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(0, mData.size());
            }
        }
    }

    /**
     * Caches the image, title and price views of the CarCollectionListItem for bindDetail;
     * itemView must be of that type.
     */
    public class CarCollectionViewHolder extends BaseViewHolder {

        private ImageLoadView carImage;
        private TextView title;
        private TextView price;

        public CarCollectionViewHolder(View itemView) {
            super(itemView);
            CarCollectionListItem listItem = (CarCollectionListItem) itemView;
            carImage = listItem.getCarLoadImg();
            title = listItem.getTitle();
            price = listItem.getPrice();
        }
    }

}
