/*
 * Describes one tile of the avatar chooser, including whether it is selected and, for a system
 * avatar, the nested avatar record. It passes the tile through a Parcel in a fixed field order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A tile of the avatar chooser: type 1 camera, 2 gallery (name and drawable photo), 3 a system
 * avatar (sysInfo).
 */
public class ChangeUserPhotoEntity extends BaseMarker implements Parcelable {
    private int type;
    private String name;
    private int photo;
    /**
     * Selection flag of the tile, kept in the Parcel as one byte.
     */
    private boolean selected;
    private UserDefaultPhotoEntity sysInfo;

    public ChangeUserPhotoEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public UserDefaultPhotoEntity getSysInfo() {
        return sysInfo;
    }

    public void setSysInfo(UserDefaultPhotoEntity sysInfo) {
        this.sysInfo = sysInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeInt(this.photo);
        // Stored as one byte, 1 for true and 0 for false; the constructor reads any nonzero byte
        // as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the object and writes a null marker when
        // sysInfo is null, so null round-trips as null.
        dest.writeParcelable(this.sysInfo, flags);
    }

    protected ChangeUserPhotoEntity(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.photo = in.readInt();
        this.selected = in.readByte() != 0;
        // The class loader of UserDefaultPhotoEntity lets readParcelable find that class from the
        // stored name.
        this.sysInfo = in.readParcelable(UserDefaultPhotoEntity.class.getClassLoader());
    }

    public static final Creator<ChangeUserPhotoEntity> CREATOR = new Creator<ChangeUserPhotoEntity>() {
        @Override
        public ChangeUserPhotoEntity createFromParcel(Parcel source) {
            return new ChangeUserPhotoEntity(source);
        }

        @Override
        public ChangeUserPhotoEntity[] newArray(int size) {
            return new ChangeUserPhotoEntity[size];
        }
    };
}
