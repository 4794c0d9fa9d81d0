/*
 * Holds a selected flag and a photo URL. It parcels them as a byte for the flag followed by the
 * string, and reads them back in that order.
 */
package com.calrelia.app.service.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class LivePositionInfoEntity extends BaseMarker implements Parcelable {
    private boolean isSelected;
    private String photoUrl;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes first here, the reverse of LiveAngleItemInfoEntity, so the Parcel
        // constructor must read the byte before the string.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.photoUrl);
    }

    public LivePositionInfoEntity() {
    }

    protected LivePositionInfoEntity(Parcel in) {
        // Any non-zero byte reads as true.
        this.isSelected = in.readByte() != 0;
        this.photoUrl = in.readString();
    }

    public static final Creator<LivePositionInfoEntity> CREATOR = new Creator<LivePositionInfoEntity>() {
        @Override
        public LivePositionInfoEntity createFromParcel(Parcel source) {
            return new LivePositionInfoEntity(source);
        }

        @Override
        public LivePositionInfoEntity[] newArray(int size) {
            return new LivePositionInfoEntity[size];
        }
    };
}
