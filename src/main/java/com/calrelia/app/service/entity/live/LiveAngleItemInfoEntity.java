/*
 * Holds one photo URL string and a selected flag. It writes them to a Parcel as the string and
 * then a byte, and reads them back in the same order. LiveAngleInfoEntity parcels lists of these
 * through CREATOR.
 */
package com.calrelia.app.service.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * 角度子对象数据对象
 */
public class LiveAngleItemInfoEntity extends BaseMarker implements Parcelable {

    private String photoUrl;
    /**
     * This per-item flag is separate from the group flag in LiveAngleInfoEntity, and nothing here
     * keeps the two in step.
     */
    private boolean isSelected;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoUrl);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public LiveAngleItemInfoEntity() {
    }

    protected LiveAngleItemInfoEntity(Parcel in) {
        // LivePositionInfoEntity holds the same two fields but parcels them in the reverse order,
        // so the two formats cannot be swapped.
        this.photoUrl = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveAngleItemInfoEntity> CREATOR = new Parcelable.Creator<LiveAngleItemInfoEntity>() {
        @Override
        public LiveAngleItemInfoEntity createFromParcel(Parcel source) {
            return new LiveAngleItemInfoEntity(source);
        }

        @Override
        public LiveAngleItemInfoEntity[] newArray(int size) {
            return new LiveAngleItemInfoEntity[size];
        }
    };
}
