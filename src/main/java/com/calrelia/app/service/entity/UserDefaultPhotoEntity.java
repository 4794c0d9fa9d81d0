/*
 * Describes one selectable system avatar by id, name and picture link, and is Parcelable so it can
 * be passed between Android components; writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A system avatar of member/picList.
 */
public class UserDefaultPhotoEntity extends BaseMarker implements Parcelable {
    private int picId;
    private String name;
    private String link;

    public UserDefaultPhotoEntity() {
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int id goes first, then name and link; a null string is written as null and comes back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.picId);
        dest.writeString(this.name);
        dest.writeString(this.link);
    }

    protected UserDefaultPhotoEntity(Parcel in) {
        this.picId = in.readInt();
        this.name = in.readString();
        this.link = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, for example when a list of
     * avatars is put in an Intent or Bundle.
     */
    public static final Creator<UserDefaultPhotoEntity> CREATOR = new Creator<UserDefaultPhotoEntity>() {
        @Override
        public UserDefaultPhotoEntity createFromParcel(Parcel source) {
            return new UserDefaultPhotoEntity(source);
        }

        @Override
        public UserDefaultPhotoEntity[] newArray(int size) {
            return new UserDefaultPhotoEntity[size];
        }
    };
}
