/*
 * Holds a list of LiveAngleItemInfoEntity and a selected flag for the whole group. It parcels the
 * list as a typed list followed by the flag as one byte. Each element is rebuilt with
 * LiveAngleItemInfoEntity.CREATOR, so this format depends on that class's format.
 */
package com.calrelia.app.service.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 角度集合数据对象
 */
public class LiveAngleInfoEntity extends BaseMarker implements Parcelable {
    /**
     * Starts empty for objects made with the no-arg constructor. setAngleList or unparceling can
     * replace it, and either can leave null.
     */
    private List<LiveAngleItemInfoEntity> angleList = new ArrayList<>();
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<LiveAngleItemInfoEntity> getAngleList() {
        return angleList;
    }

    public void setAngleList(List<LiveAngleItemInfoEntity> angleList) {
        this.angleList = angleList;
    }

    public LiveAngleInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.angleList);
        // The flag travels as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected LiveAngleInfoEntity(Parcel in) {
        // Must read in the write order, list first and then the flag byte.
        this.angleList = in.createTypedArrayList(LiveAngleItemInfoEntity.CREATOR);
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveAngleInfoEntity> CREATOR = new Parcelable.Creator<LiveAngleInfoEntity>() {
        @Override
        public LiveAngleInfoEntity createFromParcel(Parcel source) {
            return new LiveAngleInfoEntity(source);
        }

        @Override
        public LiveAngleInfoEntity[] newArray(int size) {
            return new LiveAngleInfoEntity[size];
        }
    };
}
