package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.view.live.LivePlayerAngleView;
import com.calrelia.app.view.live.LivePlayerListAngleItemView;

import java.util.List;

/**
 * Angle lists of the live and replay screens. It holds either stars (LiveStarEntity, the vertical
 * list of LiveAngleListView: one LivePlayerListAngleItemView row per star) or one star's angles
 * (LiveListEntity, the horizontal list inside such a row: one LivePlayerAngleView cell per angle).
 * Rows can be reordered by dragging (MovableAdapter).
 */
public class LiveAngleAdapter extends MovableAdapter<Object, LiveAngleAdapter.AngleViewHolder> {

    private static final int TYPE_STAR = 1;

    private static final int TYPE_ANGLE = 2;

    private static final String PAYLOAD_SELECTION = "changed";

    /**
     * Shared by the angle lists of all star rows, so their cells are reused across rows.
     */
    private RecyclerView.RecycledViewPool anglePool = new RecyclerView.RecycledViewPool();

    public LiveAngleAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Redraws the selection state of every row without rebuilding it.
     */
    public void refresh() {
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_SELECTION);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position) instanceof LiveStarEntity ? TYPE_STAR : TYPE_ANGLE;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STAR) {
            LivePlayerListAngleItemView itemView = new LivePlayerListAngleItemView(mContext);
            itemView.setRecyclerViewPool(anglePool);
            return new AngleViewHolder(itemView);
        }
        return new AngleViewHolder(new LivePlayerAngleView(mContext));
    }

    /**
     * A star row gets its position as plain tag and the star id under R.id.zhiboLayout; the row
     * puts both in the 539 message when one of its angles is picked.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (item instanceof LiveStarEntity) {
            LiveStarEntity star = (LiveStarEntity) item;
            LivePlayerListAngleItemView itemView = (LivePlayerListAngleItemView) holder.itemView;
            itemView.setTag(mData.indexOf(star));
            itemView.setTag(R.id.zhiboLayout, star.getStarId());
            itemView.bind(star);
        } else if (item instanceof LiveListEntity) {
            ((LivePlayerAngleView) holder.itemView).setData((LiveListEntity) item);
        }
    }

    /**
     * With a payload only the selection is redrawn.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Object item = getItem(position);
        if (item instanceof LiveStarEntity) {
            LivePlayerListAngleItemView itemView = (LivePlayerListAngleItemView) holder.itemView;
            itemView.setTag(position);
            itemView.updateSelection((LiveStarEntity) item);
        } else if (item instanceof LiveListEntity) {
            ((LivePlayerAngleView) holder.itemView).updateSelection((LiveListEntity) item);
        }
    }

    public class AngleViewHolder extends BaseViewHolder {

        public AngleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
