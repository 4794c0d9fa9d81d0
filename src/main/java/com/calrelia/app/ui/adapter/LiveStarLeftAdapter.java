/*
 * Backs a RecyclerView of stars, each row a LiveScreenBottomListLeftItemView showing a
 * LiveStarEntity's photo, name and selection icon. A full bind sets all three. A payload bind only
 * shows or hides the icon from the entity's selected flag. onBindViewHolder sends all binds
 * through bindHolder, and refreshItems issues the payload for the whole list, so icons can follow
 * changed flags without reloading photos.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.live.LiveScreenBottomListLeftItemView;

import java.util.List;

public class LiveStarLeftAdapter extends BaseTurboAdapter {


    public LiveStarLeftAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        bindEntity((LiveStarLeftViewHolder) b, (LiveStarEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }
    /**
     * Nothing is notified when getData() is null or empty. Otherwise the "changed" payload sends
     * every row through the selection-only path.
     */
    public void refreshItems() {
        if (getData() == null || getData().size() == 0) {
        } else {
            // The range covers positions 0 to getData().size() - 1; with 4 items, rows 0 through 3
            // are notified.
            notifyItemRangeChanged(0, getData().size(), "changed");
        }
    }

    protected LiveStarLeftViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveStarLeftViewHolder(new LiveScreenBottomListLeftItemView(mContext));
    }


    /**
     * No payloads means a full bind through bindEntity. With any payload, photo and name stay as
     * they were bound, and the icon is set to VISIBLE for a selected entity or GONE otherwise, so
     * an unselected row keeps no space for it.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveStarLeftViewHolder)) {
            return;
        }
        LiveStarLeftViewHolder livePlayerListViewHolder = (LiveStarLeftViewHolder) viewHolder;
        LiveStarEntity entity = (LiveStarEntity) getItem(position);
        if (list == null || list.size() == 0) {
            bindEntity(livePlayerListViewHolder, entity);
        } else {
            if (entity.isSelected()) {
                livePlayerListViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                livePlayerListViewHolder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both visibility branches are written on every bind because a recycled holder keeps whatever
     * icon state the previous row left.
     */
    protected void bindEntity(LiveStarLeftViewHolder viewHolder, LiveStarEntity entity) {
        viewHolder.userPhoto.loadUserPhoto(mContext, entity.getPic());
        viewHolder.userName.setText(entity.getStarName());
        if (entity.isSelected()) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the photo, name and selection views taken once from the item view's getters. The cast
     * needs a LiveScreenBottomListLeftItemView.
     */
    public class LiveStarLeftViewHolder extends BaseViewHolder {
        private ImageLoadView userPhoto;
        private TextView userName;
        private ImageView selectedIcon;

        public LiveStarLeftViewHolder(View itemView) {
            super(itemView);
            LiveScreenBottomListLeftItemView positionItemView = (LiveScreenBottomListLeftItemView) itemView;
            userPhoto = positionItemView.getUserPhoto();
            userName = positionItemView.getUserName();
            selectedIcon = positionItemView.getSelectedImg();
        }
    }
}
