/*
 * Backs a RecyclerView of LivePlayerListPositionItemView rows, one per LiveListEntity, with a
 * single LiveDetailEntity shared by all rows. A full bind passes the entity, the constant 5 and
 * that shared detail to the view's bind method. A payload bind only calls refreshSelection with
 * the entity. onBindViewHolder routes every bind through bindHolder, and refreshItems requests the
 * payload path for the whole list.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.view.CornerView;
import com.calrelia.app.view.LiveAnimationView;
import com.calrelia.app.view.live.LivePlayerListPositionItemView;

import java.util.List;

public class LivePlayerListAdapter extends BaseTurboAdapter {
    
    /**
     * Set once in the constructor and passed unchanged to every full bind of every row.
     */
    private LiveDetailEntity liveDetail;

    public LivePlayerListAdapter(Context context, List<LiveListEntity> list, LiveDetailEntity liveDetail) {
        super(context, list);
        this.liveDetail = liveDetail;
    }

    // The payload makes bindHolder take the partial path and only refresh the selection state.
    public void refreshItems() {
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }


    protected LivePlayerListViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LivePlayerListViewHolder(new LivePlayerListPositionItemView(mContext));
    }


    /**
     * A null or empty payload list, which RecyclerView gives for a first bind or a full rebind,
     * goes to bindEntity. Any payload keeps the row's current content and only updates its
     * selection state from the entity at this position. Holders of other types return unchanged.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LivePlayerListViewHolder)) {
            return;
        }
        LivePlayerListViewHolder livePlayerListViewHolder = (LivePlayerListViewHolder) viewHolder;
        LiveListEntity entity = (LiveListEntity) getItem(position);
        LivePlayerListPositionItemView positionItemView = (LivePlayerListPositionItemView) livePlayerListViewHolder.itemView;
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            positionItemView.refreshSelection(entity);
        }
    }

    protected void bindEntity(LivePlayerListViewHolder viewHolder, LiveListEntity entity) {
        ((LivePlayerListPositionItemView) viewHolder.itemView).bind(entity, 5, liveDetail);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        // The casts are unchecked: items must be LiveListEntity and holders must come from
        // createHolder.
        bindEntity((LivePlayerListViewHolder) b, (LiveListEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }

    /**
     * Takes three child views once, when the holder is created, from the item view's getters. The
     * constructor's cast therefore works only with a LivePlayerListPositionItemView.
     */
    public class LivePlayerListViewHolder extends BaseViewHolder {
        private CornerView cornerImage;
        private TextView mainText;
        private LiveAnimationView animationView;

        public LivePlayerListViewHolder(View itemView) {
            super(itemView);
            LivePlayerListPositionItemView playerListPositionItemView = (LivePlayerListPositionItemView) itemView;
            cornerImage = playerListPositionItemView.getImageLoadView();
            mainText = playerListPositionItemView.getTv_main();
            animationView = playerListPositionItemView.getLiveAnimationView();
        }
    }
}
