package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.a_2;
import cc.solart.turbo.b;

import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.view.live.LiveScreenBottomMenuLeftValuesItemView;

import java.util.List;

/**
 * Each star row hands that star's list of LiveListEntity items to its item view through setDatas.
 */
public class LiveMenuLeftStarAdapter extends a_2 {

    public LiveMenuLeftStarAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected b b(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void a(b b, Object o) {
        bindEntity((LiveMenuLeftStarViewHolder) b, (LiveStarEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((b) holder, position, payloads);
    }


    protected LiveMenuLeftStarViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveMenuLeftStarViewHolder(new LiveScreenBottomMenuLeftValuesItemView(f));
    }


    /**
     * The partial path calls refresh() with no entity. The entity reaches the view only on a full
     * bind.
     */
    public void bindHolder(b viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveMenuLeftStarViewHolder)) {
            return;
        }
        LiveMenuLeftStarViewHolder livePlayerListViewHolder = (LiveMenuLeftStarViewHolder) viewHolder;
        LiveScreenBottomMenuLeftValuesItemView positionItemView = (LiveScreenBottomMenuLeftValuesItemView) livePlayerListViewHolder.itemView;
        LiveStarEntity entity = (LiveStarEntity) b(position);
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            positionItemView.refresh();
        }
    }

    /**
     * The tag holds the layout position as an Integer. It is updated only on a full bind, never by
     * refreshItems.
     */
    protected void bindEntity(LiveMenuLeftStarViewHolder viewHolder, LiveStarEntity entity) {
        int layoutPosition = viewHolder.getLayoutPosition();
        viewHolder.itemView.setTag(layoutPosition);
        List<LiveListEntity> liveList = entity.getLiveList();
        ((LiveScreenBottomMenuLeftValuesItemView) viewHolder.itemView).setDatas(liveList);
    }

    /**
     * Sends the "changed" payload to all rows unless a() is null or empty, so no row is fully
     * rebound.
     */
    public void refreshItems() {
        if (a() == null || a().size() == 0) {
        } else {
            notifyItemRangeChanged(0, getItemCount(), "changed");
        }
    }

    public class LiveMenuLeftStarViewHolder extends b {
        public LiveMenuLeftStarViewHolder(View itemView) {
            super(itemView);
        }
    }
}
