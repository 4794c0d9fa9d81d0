/*
 * Shows a RecyclerView of LiveListEntity items, each in a LiveScreenBottomMenuLeftValuesItem row
 * holding the entity's picture and a selected state. bindEntity does the full work of loading the
 * picture and applying isSelected(). The payload path in bindHolder repeats only the selection
 * step. onBindViewHolder sends every bind through bindHolder, so a refreshItems call after
 * selected flags change updates the highlight without fetching images again.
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

public class LiveScreenMenuLeftListAdapter extends BaseTurboAdapter {


    public LiveScreenMenuLeftListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        // Unchecked casts: the item must be a LiveListEntity and the holder one made by
        // createHolder.
        bindEntity((LiveScreenMenuLeftListViewHolder) b, (LiveListEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }

    /**
     * No notification is sent when getData() is null or empty. Otherwise every row up to
     * getItemCount() gets the "changed" payload.
     */
    public void refreshItems() {
        if (getData() == null || getData().size() == 0) {
        } else {
            notifyItemRangeChanged(0, getItemCount(), "changed");
        }
    }


    protected LiveScreenMenuLeftListViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveScreenMenuLeftListViewHolder(new LiveScreenBottomMenuLeftValuesItem(mContext));
    }


    /**
     * RecyclerView passes an empty payload list when the row needs its full content, and then the
     * picture is loaded and selection set. With any payload, for example "changed" from
     * refreshItems, the existing image stays and only updateSelection runs with the entity's
     * current flag. Holders not created by this adapter return untouched.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveScreenMenuLeftListViewHolder)) {
            return;
        }
        LiveScreenMenuLeftListViewHolder livePlayerListViewHolder = (LiveScreenMenuLeftListViewHolder) viewHolder;
        LiveScreenBottomMenuLeftValuesItem positionItemView = (LiveScreenBottomMenuLeftValuesItem) livePlayerListViewHolder.itemView;
        LiveListEntity entity = (LiveListEntity) getItem(position);
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            positionItemView.updateSelection(entity.isSelected());
        }
    }

    protected void bindEntity(LiveScreenMenuLeftListViewHolder viewHolder, LiveListEntity entity) {
        LiveScreenBottomMenuLeftValuesItem playerListPositionItemView = (LiveScreenBottomMenuLeftValuesItem) viewHolder.itemView;
        viewHolder.iconImage.loadNormal(mContext,entity.getPic());
        playerListPositionItemView.updateSelection(entity.isSelected());
    }

    /**
     * Looks up the icon view once when the holder is built. A row view of any other class than
     * LiveScreenBottomMenuLeftValuesItem fails the cast here.
     */
    public class LiveScreenMenuLeftListViewHolder extends BaseViewHolder {
        private ImageLoadView iconImage;

        public LiveScreenMenuLeftListViewHolder(View itemView) {
            super(itemView);
            LiveScreenBottomMenuLeftValuesItem playerListPositionItemView = (LiveScreenBottomMenuLeftValuesItem) itemView;
            iconImage = playerListPositionItemView.getIconImg();
        }
    }
}
