package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.view.live.LivePlayerCameraListItemView;

import java.util.List;

/**
 * Camera tiles of the full-screen live and replay menus: one LivePlayerCameraListItemView per
 * LiveListEntity. The room detail given to the constructor decides how the pictures load (live
 * preview or replay picture).
 */
public class LiveCameraAdapter extends BaseTurboAdapter<LiveListEntity, LiveCameraAdapter.CameraViewHolder> {

    private static final String PAYLOAD_SELECTION = "changed";

    private LiveDetailEntity liveDetail;

    public LiveCameraAdapter(Context context, List<LiveListEntity> list, LiveDetailEntity liveDetail) {
        super(context, list);
        this.liveDetail = liveDetail;
    }

    /**
     * Redraws the name and selection of every tile; the pictures are not loaded again.
     */
    public void refreshItems() {
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_SELECTION);
    }

    @Override
    protected CameraViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CameraViewHolder(new LivePlayerCameraListItemView(mContext));
    }

    @Override
    protected void convert(CameraViewHolder holder, LiveListEntity item) {
        ((LivePlayerCameraListItemView) holder.itemView).bindWithDetail(item, liveDetail);
    }

    /**
     * With a payload only the selection is rebound (LivePlayerCameraListItemView.bindEntity).
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty() || !(holder instanceof CameraViewHolder)) {
            onBindViewHolder(holder, position);
            return;
        }
        ((LivePlayerCameraListItemView) holder.itemView).bindEntity(getItem(position));
    }

    public class CameraViewHolder extends BaseViewHolder {

        public CameraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
