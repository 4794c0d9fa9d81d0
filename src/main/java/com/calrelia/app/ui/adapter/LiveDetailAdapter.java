/*
 * Binds each LiveDetailEntity to a HomeTabListLiveItemView card. Every position has the same view
 * type, so each holder wraps a card built in code rather than inflated from a layout, and convert
 * hands the row's entity to that card.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.view.home.hometab.tablist.HomeTabListLiveItemView;

import java.util.List;

/**
 * Rows of the live room list (Tab2): one HomeTabListLiveItemView card per LiveDetailEntity, with
 * its cover, title, online count and live/replay badge.
 */
public class LiveDetailAdapter extends BaseTurboAdapter<LiveDetailEntity, LiveDetailAdapter.LiveDetailViewHolder> {

    public LiveDetailAdapter(Context context, List<LiveDetailEntity> list) {
        super(context, list);
    }

    @Override
    protected LiveDetailViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new LiveDetailViewHolder(new HomeTabListLiveItemView(mContext));
    }

    @Override
    protected void convert(LiveDetailViewHolder holder, LiveDetailEntity item) {
        // For a null row, the recycled card keeps whatever it showed before.
        if (item == null) {
            return;
        }
        ((HomeTabListLiveItemView) holder.itemView).setLiveInfo(item);
    }

    public class LiveDetailViewHolder extends BaseViewHolder {

        public LiveDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
