/*
 * Backs a RecyclerView whose rows are LiveScreenBottomMenuLeftValuesItemView views, one per
 * LiveStarEntity, each showing that entity's live list. A full bind hands the live list to the row
 * through bindEntity. A payload bind only calls refresh() on the existing row. onBindViewHolder
 * sends every bind to bindHolder, which picks the path by whether RecyclerView passed payloads,
 * and refreshItems is what produces the payload case.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.view.live.LiveScreenBottomMenuLeftValuesItemView;

import java.util.List;

public class LiveMenuLeftStarAdapter extends BaseTurboAdapter {

    public LiveMenuLeftStarAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        // The casts are unchecked, so each data item must be a LiveStarEntity and the holder must
        // come from createHolder, or a ClassCastException is thrown.
        bindEntity((LiveMenuLeftStarViewHolder) b, (LiveStarEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }


    protected LiveMenuLeftStarViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveMenuLeftStarViewHolder(new LiveScreenBottomMenuLeftValuesItemView(mContext));
    }


    /**
     * A null or empty payload list means a first bind or full rebind, so bindEntity replaces the
     * row's data. A non-empty list, such as the "changed" payload from refreshItems, keeps the
     * data already set and only refreshes the view. Holders of any other type are left untouched.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveMenuLeftStarViewHolder)) {
            return;
        }
        LiveMenuLeftStarViewHolder livePlayerListViewHolder = (LiveMenuLeftStarViewHolder) viewHolder;
        LiveScreenBottomMenuLeftValuesItemView positionItemView = (LiveScreenBottomMenuLeftValuesItemView) livePlayerListViewHolder.itemView;
        LiveStarEntity entity = (LiveStarEntity) getItem(position);
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            positionItemView.refresh();
        }
    }

    protected void bindEntity(LiveMenuLeftStarViewHolder viewHolder, LiveStarEntity entity) {
        // The row view's tag becomes an Integer holding the holder's layout position as read at
        // bind time.
        int layoutPosition = viewHolder.getLayoutPosition();
        viewHolder.itemView.setTag(layoutPosition);
        List<LiveListEntity> liveList = entity.getLiveList();
        ((LiveScreenBottomMenuLeftValuesItemView) viewHolder.itemView).setDatas(liveList);
    }

    /**
     * Sends the "changed" payload to all rows unless getData() is null or empty, so no row is
     * fully rebound.
     */
    public void refreshItems() {
        if (getData() == null || getData().size() == 0) {
        } else {
            notifyItemRangeChanged(0, getItemCount(), "changed");
        }
    }

    public class LiveMenuLeftStarViewHolder extends BaseViewHolder {
        public LiveMenuLeftStarViewHolder(View itemView) {
            super(itemView);
        }
    }
}
