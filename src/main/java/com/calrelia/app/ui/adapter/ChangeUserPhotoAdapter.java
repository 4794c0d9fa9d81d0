/*
 * Binds a list of ChangeUserPhotoEntity items into three row kinds, chosen by the entity's type.
 * Types 1 and 2 both use a TakPicturesPhotoView showing a name and a drawable resource. Type 3
 * uses a SystemPhotoView showing a name, an image loaded from a link, and a check mark that
 * follows the selected flag. getDefItemViewType returns the entity type as the view type,
 * onCreateDefViewHolder builds the matching holder, and the bind methods cast the holder back by
 * that same type. notifyAllData makes onBindViewHolder update every row in place; a bind without a
 * payload goes to convert.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.calrelia.app.service.entity.ChangeUserPhotoEntity;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.userphoto.SystemPhotoView;
import com.calrelia.app.view.userphoto.TakPicturesPhotoView;

import java.util.List;

/**
 * 类描述:
 * 变更用户头像 Adapter
 */
public class ChangeUserPhotoAdapter extends BaseTurboAdapter<ChangeUserPhotoEntity, BaseViewHolder> {

    public ChangeUserPhotoAdapter(Context context, List<ChangeUserPhotoEntity> mData) {
        super(context, mData);
    }

    /**
     * Passing the "changed" payload makes RecyclerView call the three-argument onBindViewHolder
     * with a non-empty payload list, so each row takes the in-place branch; with 5 items,
     * positions 0 to 4 are all rebound.
     */
    public void notifyAllData() {
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1, 2 or 3.
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new TakPicturesPhotoViewHolder(new TakPicturesPhotoView(mContext));
                break;
            case 2:
                // Type 2 reuses the TakPicturesPhotoView layout, so only the holder class differs
                // from type 1.
                holder = new SelectedPhotoViewHolder(new TakPicturesPhotoView(mContext));
                break;
            case 3:
                holder = new SysPhotoViewHolder(new SystemPhotoView(mContext));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The holder cast below must match entity.getType(), which holds because
        // getDefItemViewType returned that same type for this position.
        ChangeUserPhotoEntity entity = getItem(position);
        switch (entity.getType()) {
            case 1:
                // A non-empty payload comes from a payload notify such as notifyAllData; an empty
                // one is a full bind and is handed to convert.
                if (payloads != null && payloads.size() != 0) {
                    TakPicturesPhotoViewHolder viewHolder = (TakPicturesPhotoViewHolder) holder;
                    viewHolder.title.setText(entity.getName());
                    viewHolder.photo.setBackgroundResource(entity.getPhoto());
                } else {
                    convert(holder, entity);
                }
                break;
            case 2:
                if (payloads != null && payloads.size() != 0) {
                    SelectedPhotoViewHolder viewHolder = (SelectedPhotoViewHolder) holder;
                    viewHolder.title.setText(entity.getName());
                    viewHolder.photo.setBackgroundResource(entity.getPhoto());
                } else {
                    convert(holder, entity);
                }
                break;
            case 3:
                SysPhotoViewHolder viewHolder = (SysPhotoViewHolder) holder;
                if (payloads != null && payloads.size() != 0) {
                    UserDefaultPhotoEntity mSysInfo = entity.getSysInfo();
                    // With no default-photo info, the method returns before touching any of this
                    // row's views.
                    if (mSysInfo == null) return;
                    viewHolder.title.setText(mSysInfo.getName());
                    viewHolder.photo.loadUserPhoto(mContext, mSysInfo.getLink());

                    // INVISIBLE rather than GONE keeps the check mark's space, so the row layout
                    // does not shift when the selection changes.
                    if (entity.isSelected()) {
                        viewHolder.checkButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.checkButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    convert(holder, entity);
                }
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangeUserPhotoEntity entity) {
        // Each case must match the holder that onCreateDefViewHolder built for the same type; an
        // entity type outside 1 to 3 binds nothing.
        switch (entity.getType()) {
            case 1:
                TakPicturesPhotoViewHolder viewHolder = (TakPicturesPhotoViewHolder) holder;
                viewHolder.title.setText(entity.getName());
                viewHolder.photo.setBackgroundResource(entity.getPhoto());
                break;
            case 2:
                SelectedPhotoViewHolder viewHolder2 = (SelectedPhotoViewHolder) holder;
                viewHolder2.title.setText(entity.getName());
                viewHolder2.photo.setBackgroundResource(entity.getPhoto());
                break;
            case 3:
                SysPhotoViewHolder viewHolder3 = (SysPhotoViewHolder) holder;
                UserDefaultPhotoEntity mSysInfo = entity.getSysInfo();
                if (mSysInfo == null) return;
                viewHolder3.title.setText(mSysInfo.getName());
                viewHolder3.photo.loadUserPhoto(mContext, mSysInfo.getLink());

                if (entity.isSelected()) {
                    viewHolder3.checkButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder3.checkButton.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        ChangeUserPhotoEntity entity = getItem(position);
        // A null item, or a type outside 1 to 3, falls back to the base adapter's view type.
        if (entity == null) return super.getDefItemViewType(position);
        switch (entity.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return super.getDefItemViewType(position);
    }

    public class TakPicturesPhotoViewHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;

        public TakPicturesPhotoViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item view to be a TakPicturesPhotoView, which
            // onCreateDefViewHolder supplies for view types 1 and 2.
            TakPicturesPhotoView view = (TakPicturesPhotoView) itemView;
            photo = view.getPhoto();
            title = view.getTitle();
        }
    }

    public class SelectedPhotoViewHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;

        public SelectedPhotoViewHolder(View itemView) {
            super(itemView);
            TakPicturesPhotoView view = (TakPicturesPhotoView) itemView;
            photo = view.getPhoto();
            title = view.getTitle();
        }
    }

    public class SysPhotoViewHolder extends BaseViewHolder {

        private ImageLoadView photo;
        private TextView title;
        /**
         * Shown when the entity is selected and made invisible otherwise.
         */
        private ImageView checkButton;

        public SysPhotoViewHolder(View itemView) {
            super(itemView);
            SystemPhotoView view = (SystemPhotoView) itemView;
            photo = view.getPhoto();
            title = view.getTitle();
            checkButton = view.getCheckButton();
        }
    }
}
