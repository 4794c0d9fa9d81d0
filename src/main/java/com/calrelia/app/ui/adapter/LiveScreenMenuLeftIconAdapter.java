/*
 * Backs a RecyclerView of icon rows built from LiveScreenBottomMenuLeftValuesItem views, one per
 * LiveListEntity. A full bind loads the entity's picture into the holder's cached icon view and
 * applies the entity's selected flag. A payload bind only reapplies the selected flag and leaves
 * the loaded image as it is. onBindViewHolder routes every bind through bindHolder, and
 * refreshItems gives callers this selection-only update after they change selected flags in the
 * data.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.live.LiveScreenBottomMenuLeftValuesItem;

import java.util.List;

public class LiveScreenMenuLeftIconAdapter extends BaseTurboAdapter {

    public LiveScreenMenuLeftIconAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        // Items must be LiveListEntity and holders must come from createHolder, or these casts
        // throw.
        bindEntity((LiveScreenMenuLeftIconViewHolder) b, (LiveListEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }

    /**
     * No notification is sent when getData() is null or empty. Otherwise all getItemCount() rows
     * receive the "changed" payload.
     */
    public void refreshItems() {
        if (getData() == null || getData().size() == 0) {
        } else {
            notifyItemRangeChanged(0, getItemCount(), "changed");
        }
    }

    protected LiveScreenMenuLeftIconViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveScreenMenuLeftIconViewHolder(new LiveScreenBottomMenuLeftValuesItem(mContext));
    }


    /**
     * A null or empty payload list means a first bind or full rebind, so the picture is loaded. A
     * payload such as "changed" reuses the image already in the view and only toggles selection,
     * so moving the selection reloads no pictures. Other holder types are skipped.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveScreenMenuLeftIconViewHolder)) {
            return;
        }
        LiveScreenMenuLeftIconViewHolder livePlayerListViewHolder = (LiveScreenMenuLeftIconViewHolder) viewHolder;
        LiveScreenBottomMenuLeftValuesItem positionItemView = (LiveScreenBottomMenuLeftValuesItem) livePlayerListViewHolder.itemView;
        LiveListEntity entity = (LiveListEntity) getItem(position);
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            positionItemView.updateSelection(entity.isSelected());
        }
    }

    protected void bindEntity(LiveScreenMenuLeftIconViewHolder viewHolder, LiveListEntity entity) {
        LiveScreenBottomMenuLeftValuesItem playerListPositionItemView = (LiveScreenBottomMenuLeftValuesItem) viewHolder.itemView;
        viewHolder.iconImage.loadNormal(mContext,entity.getPic());
        playerListPositionItemView.updateSelection(entity.isSelected());
    }

    /**
     * Caches the icon view from the item view's getter at creation. The constructor's cast
     * requires a LiveScreenBottomMenuLeftValuesItem.
     */
    public class LiveScreenMenuLeftIconViewHolder extends BaseViewHolder {
        private ImageLoadView iconImage;

        public LiveScreenMenuLeftIconViewHolder(View itemView) {
            super(itemView);
            LiveScreenBottomMenuLeftValuesItem playerListPositionItemView = (LiveScreenBottomMenuLeftValuesItem) itemView;
            iconImage = playerListPositionItemView.getIconImg();
        }
    }
}
