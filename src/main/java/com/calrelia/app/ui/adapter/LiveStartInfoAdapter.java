/*
 * Backs a RecyclerView of LiveStartItemView rows, one per LiveStartInfoDetailEntity, each showing
 * that entity's room list through setData. Binding goes only through convert, which casts the
 * holder and item and calls bindEntity. Rows whose room list is null are hidden rather than
 * removed from the data.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.view.livestart.LiveStartItemView;

import java.util.List;

public class LiveStartInfoAdapter extends BaseTurboAdapter {
    public LiveStartInfoAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Every row gets a fresh LiveStartItemView from the adapter's context, whatever the view type.
     */
    protected LiveStartInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveStartInfoViewHolder(new LiveStartItemView(mContext));
    }

    protected void bindEntity(LiveStartInfoViewHolder viewHolder, LiveStartInfoDetailEntity entity) {
        LiveStartItemView itemView = (LiveStartItemView) viewHolder.itemView;
        // With a null room list, setData is skipped and the view is hidden, so a recycled view
        // does not show the previous row's rooms.
        if (entity.getListRoom() == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE here because a recycled view may have been hidden by
        // an earlier row whose room list was null.
        itemView.setVisibility(View.VISIBLE);
        itemView.setData(entity.getListRoom());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        bindEntity((LiveStartInfoViewHolder) b, (LiveStartInfoDetailEntity) o);
    }

    public class LiveStartInfoViewHolder extends BaseViewHolder {

        public LiveStartInfoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
