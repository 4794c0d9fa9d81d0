/*
 * Shows choices for a user photo in three row kinds keyed by ChangeUserPhotoEntity type. Types 1
 * and 2 both use TakPicturesPhotoView with a name and a drawable resource. Type 3 uses
 * SystemPhotoView with a name, a photo loaded from a link and a check mark. getDefItemViewType
 * returns the entity type as the view type, onCreateDefViewHolder builds the matching holder, and
 * onBindViewHolder and convert both switch on the same type to cast it. refreshAll rebinds every
 * row with a payload, which re-reads isSelected for each system photo row.
 */
package com.calrelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelia.app.service.entity.ChangeUserPhotoEntity;
import com.calrelia.app.service.entity.UserDefaultPhotoEntity;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.userphoto.SystemPhotoView;
import com.calrelia.app.view.userphoto.TakPicturesPhotoView;

import java.util.List;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

public class UserPhotoAdapter extends BaseTurboAdapter<ChangeUserPhotoEntity, BaseViewHolder> {
    public UserPhotoAdapter(Context context, List<ChangeUserPhotoEntity> changeUserPhotoEntities) {
        super(context, changeUserPhotoEntities);
    }

    /**
     * Every row gets a non-empty payload, which sends onBindViewHolder down its partial branch
     * instead of calling convert.
     */
    public void refreshAll() {
        notifyItemRangeChanged(0, getItemCount(), "changed");
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the row view class and differ only in their holder class.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new PictureHolder(new TakPicturesPhotoView(mContext));
                break;
            case 2:
                viewHolder = new TakePhotoHolder(new TakPicturesPhotoView(mContext));
                break;
            case 3:
                viewHolder = new SystemPhotoHolder(new SystemPhotoView(mContext));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder1, int position, List<Object> payloads) {
        // The switch uses the same entity type that getDefItemViewType returns as the view type.
        // That keeps each cast matched to the holder onCreateDefViewHolder created. Entity types
        // outside 1 to 3 bind nothing.
        ChangeUserPhotoEntity data = getItem(position);
        switch (data.getType()) {
            case 1:
                // The payload path sets the same fields as convert does, so a payload refresh and
                // a full bind draw the row the same way.
                if (payloads == null || payloads.size() == 0) {
                    convert(holder1, data);
                } else {
                    PictureHolder holder = (PictureHolder) holder1;
                    holder.title.setText(data.getName());
                    holder.photo.setBackgroundResource(data.getPhoto());
                }
                break;
            case 2:
                if (payloads == null || payloads.size() == 0) {
                    convert(holder1, data);
                } else {
                    TakePhotoHolder holder = (TakePhotoHolder) holder1;
                    holder.title.setText(data.getName());
                    holder.photo.setBackgroundResource(data.getPhoto());
                }
                break;
            case 3:
                // This cast runs before the payload check, so it applies to both paths.
                SystemPhotoHolder holder = (SystemPhotoHolder) holder1;
                if (payloads == null || payloads.size() == 0) {
                    convert(holder1, data);
                } else {
                    UserDefaultPhotoEntity info = data.getSysInfo();
                    // Without system photo info the row is left as it was, so a recycled row can
                    // keep an earlier entity's name and photo.
                    if(info == null){
                        return;
                    }
                    holder.title.setText(info.getName());
                    holder.photo.loadUserPhoto(mContext, info.getLink());
                    // isSelected chooses between VISIBLE and INVISIBLE. INVISIBLE keeps the check
                    // mark's space, so the row layout does not shift when the selection changes.
                    if (data.isSelected()) {
                        holder.checkButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder holder1, ChangeUserPhotoEntity data) {

        // Types 1 and 2 set the same two fields through different holder classes, and the value
        // from getPhoto is used as a background drawable resource id.
        switch (data.getType()) {
            case 1:
                PictureHolder holder = (PictureHolder) holder1;
                holder.title.setText(data.getName());
                holder.photo.setBackgroundResource(data.getPhoto());
                break;
            case 2:
                TakePhotoHolder holder2 = (TakePhotoHolder) holder1;
                holder2.title.setText(data.getName());
                holder2.photo.setBackgroundResource(data.getPhoto());
                break;
            case 3:
                SystemPhotoHolder holder3 = (SystemPhotoHolder) holder1;
                UserDefaultPhotoEntity info = data.getSysInfo();
                if(info == null){
                    return;
                }
                holder3.title.setText(info.getName());
                holder3.photo.loadUserPhoto(mContext, info.getLink());
                if (data.isSelected()) {
                    holder3.checkButton.setVisibility(View.VISIBLE);
                } else {
                    holder3.checkButton.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    @Override
    protected int getDefItemViewType(int position) {
        ChangeUserPhotoEntity data = getItem(position);
        // A null entity falls back to the inherited view type, which onCreateDefViewHolder does
        // not map to any holder.
        if (data == null) {
            return super.getDefItemViewType(position);
        }
        // Types 1 to 3 pass through unchanged as view types, which keeps the holder casts in both
        // bind methods matched. Any other type falls back to the inherited value.
        switch (data.getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return super.getDefItemViewType(position);
    }

    /**
     * Type 1 rows; the holder caches the photo and title views so that binds skip looking them up.
     */
    public class PictureHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView title;

        public PictureHolder(View itemView) {
            super(itemView);
            TakPicturesPhotoView view = (TakPicturesPhotoView) itemView;
            photo = view.getPhoto();
            title = view.getTitle();

        }
    }

    public class TakePhotoHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView title;

        public TakePhotoHolder(View itemView) {
            super(itemView);
            TakPicturesPhotoView view = (TakPicturesPhotoView) itemView;
            photo = view.getPhoto();
            title = view.getTitle();

        }
    }

    /**
     * Type 3 rows; the check button is the mark shown or hidden by the entity's selected flag.
     */
    public class SystemPhotoHolder extends BaseViewHolder {
        private ImageLoadView photo;
        private TextView title;
        private ImageView checkButton;

        public SystemPhotoHolder(View itemView) {
            super(itemView);
            SystemPhotoView view = (SystemPhotoView) itemView;
            photo = view.getPhoto();
            title = view.getTitle();
            checkButton = view.getCheckButton();


        }
    }
}
