/*
 * Holds a name, a liveType string, an integer definitionType and a selected flag, and moves them
 * through Parcel in that fixed order. The Parcel constructor mirrors writeToParcel field by field,
 * so adding or reordering a field means changing both.
 */
package com.calrelia.app.service.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * 清晰度实体类
 */
public class LiveDefinitionEntity extends BaseMarker implements Parcelable {

    private String name;
    private String liveType;
    /**
     * A primitive int that stays 0 when never set.
     */
    private int definitionType;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getDefinitionType() {
        return definitionType;
    }

    public void setDefinitionType(int definitionType) {
        this.definitionType = definitionType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.liveType);
        dest.writeInt(this.definitionType);
        // The boolean is stored as byte 1 or 0 and comes back as true for any non-zero byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public LiveDefinitionEntity() {
    }

    /**
     * A read out of order would shift every later field, for example taking definitionType from
     * the slot written for a string.
     */
    protected LiveDefinitionEntity(Parcel in) {
        this.name = in.readString();
        this.liveType = in.readString();
        this.definitionType = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<LiveDefinitionEntity> CREATOR = new Creator<LiveDefinitionEntity>() {
        @Override
        public LiveDefinitionEntity createFromParcel(Parcel source) {
            return new LiveDefinitionEntity(source);
        }

        @Override
        public LiveDefinitionEntity[] newArray(int size) {
            return new LiveDefinitionEntity[size];
        }
    };
}
