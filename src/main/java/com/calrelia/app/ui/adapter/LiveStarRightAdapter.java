/*
 * Backs a RecyclerView of stars drawn with LiveScreenBottomListRightItemView rows, each showing a
 * LiveStarEntity's avatar, name and a selection icon. bindEntity fills all three. The payload
 * branch of bindHolder touches only the icon's visibility, following isSelected().
 * onBindViewHolder routes every bind through bindHolder, so a refreshItems call after flags change
 * updates the icons while the avatars and names already loaded stay in place.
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
import com.calrelia.app.view.live.LiveScreenBottomListRightItemView;

import java.util.List;

public class LiveStarRightAdapter extends BaseTurboAdapter {


    public LiveStarRightAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    protected void convert(BaseViewHolder b, Object o) {
        // Each item must be a LiveStarEntity and each holder one made by createHolder, since the
        // casts are unchecked.
        bindEntity((LiveStarRightViewHolder) b, (LiveStarEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((BaseViewHolder) holder, position, payloads);
    }
    /**
     * When getData() is null or empty nothing happens. Otherwise the range length is
     * getData().size(), and the payload forces the icon-only path.
     */
    public void refreshItems() {
        if (getData() == null || getData().size() == 0) {
        } else {
            notifyItemRangeChanged(0, getData().size(), "changed");
        }
    }

    protected LiveStarRightViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LiveStarRightViewHolder(new LiveScreenBottomListRightItemView(mContext));
    }


    /**
     * An empty or null payload list triggers the full bind. Otherwise only the icon changes:
     * VISIBLE when the entity at this position is selected, GONE when it is not. Holders of
     * another class are ignored.
     */
    public void bindHolder(BaseViewHolder viewHolder, int position, List<Object> list) {
        if (!(viewHolder instanceof LiveStarRightViewHolder)) {
            return;
        }
        LiveStarRightViewHolder holder = (LiveStarRightViewHolder) viewHolder;
        LiveStarEntity entity = (LiveStarEntity) getItem(position);
        if (list == null || list.size() == 0) {
            bindEntity(holder, entity);
        } else {
            if (entity.isSelected()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The icon is set in both branches so that a reused row never carries over a visible icon from
     * an earlier, selected star.
     */
    protected void bindEntity(LiveStarRightViewHolder viewHolder, LiveStarEntity entity) {
        viewHolder.avatar.loadUserPhoto(mContext,entity.getPic());
        viewHolder.nameText.setText(entity.getStarName());
        if (entity.isSelected()) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the avatar, name and icon views fetched once from the row view, so binds need no
     * lookups. The cast ties the holder to LiveScreenBottomListRightItemView.
     */
    public class LiveStarRightViewHolder extends BaseViewHolder {
        private ImageLoadView avatar;
        private TextView nameText;
        private ImageView selectedIcon;

        public LiveStarRightViewHolder(View itemView) {
            super(itemView);
            LiveScreenBottomListRightItemView rightItemView = (LiveScreenBottomListRightItemView) itemView;
            avatar = rightItemView.getUserPhoto();
            nameText = rightItemView.getUserName();
            selectedIcon = rightItemView.getSelectedImg();
        }
    }
}
