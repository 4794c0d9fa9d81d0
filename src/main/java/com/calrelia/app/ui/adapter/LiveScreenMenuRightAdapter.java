/*
 * Backs a RecyclerView whose rows are LiveScreenBottomMenuRightValuesItemView views, one per
 * LiveStarEntity, each given that entity's list of LiveListEntity items. Full binds tag the row
 * with its layout position and pass the live list to setDatas. Payload binds only call refresh()
 * on the row and leave its data as it was set. onBindViewHolder sends every bind through
 * bindHolder, and refreshItems produces the payload binds.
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
import com.calrelia.app.view.live.LiveScreenBottomMenuRightValuesItemView;

import java.util.List;

public class LiveScreenMenuRightAdapter extends BaseTurboAdapter {

    public LiveScreenMenuRightAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        // The casts assume LiveStarEntity items and holders made by createHolder.
        bindEntity((LiveScreenMenuRightViewHolder) b, (LiveStarEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }
    /**
     * No notification is sent when getData() is null or empty. Otherwise every row takes the
     * payload path instead of a full rebind.
     */
    public void refreshItems() {
        if (getData() == null || getData().size() == 0) {
        } else {
            notifyItemRangeChanged(0, getItemCount(), "changed");

        }
    }

    /**
     * parent and viewType are ignored, and each row is a new view built from the adapter's
     * context.
     */
    protected LiveScreenMenuRightViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveScreenMenuRightViewHolder(new LiveScreenBottomMenuRightValuesItemView(mContext));
    }


    /**
     * The entity is fetched before the branch, but only the full-bind path uses it. With a
     * non-empty payload list the row keeps its earlier data and is just refreshed. Holders of
     * another type return without change.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveScreenMenuRightViewHolder)) {
            return;
        }
        LiveScreenMenuRightViewHolder livePlayerListViewHolder = (LiveScreenMenuRightViewHolder) viewHolder;
        LiveScreenBottomMenuRightValuesItemView positionItemView = (LiveScreenBottomMenuRightValuesItemView) livePlayerListViewHolder.itemView;
        LiveStarEntity entity = (LiveStarEntity) getItem(position);
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            positionItemView.refresh();
        }
    }

    /**
     * The tag stored on the row is an Integer holding the layout position as read at bind time.
     */
    protected void bindEntity(LiveScreenMenuRightViewHolder viewHolder, LiveStarEntity entity) {

        int layoutPosition = viewHolder.getLayoutPosition();
        LiveScreenBottomMenuRightValuesItemView itemView = (LiveScreenBottomMenuRightValuesItemView) viewHolder.itemView;
        itemView.setTag(layoutPosition);
        List<LiveListEntity> liveList = entity.getLiveList();
        itemView.setDatas(liveList);
    }

    public class LiveScreenMenuRightViewHolder extends BaseViewHolder {

        public LiveScreenMenuRightViewHolder(View itemView) {
            super(itemView);
        }
    }
}
