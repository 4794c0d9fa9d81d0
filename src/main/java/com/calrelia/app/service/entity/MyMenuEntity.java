/*
 * Describes one menu entry: a display name, an int resource and an isShow flag that defaults to
 * false. It can be copied through an Android Parcel. Two constructors allow the flag to be left at
 * false or set at creation. The Parcel layout is name, resource, then the flag stored as a byte.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class MyMenuEntity extends BaseMarker implements Parcelable {
    private String name;
    private int resource;
    private boolean isShow = false;

    /**
     * isShow keeps its default of false.
     */
    public MyMenuEntity(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public MyMenuEntity(String name, int resource, boolean isShow) {
        this.name = name;
        this.resource = resource;
        this.isShow = isShow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.resource);
        // Parcel has no direct boolean slot here, so the flag is stored as byte 1 for true and 0
        // for false.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    protected MyMenuEntity(Parcel in) {
        this.name = in.readString();
        this.resource = in.readInt();
        // Any nonzero byte is read as true, matching the 1/0 encoding above.
        this.isShow = in.readByte() != 0;
    }

    public static final Creator<MyMenuEntity> CREATOR = new Creator<MyMenuEntity>() {
        @Override
        public MyMenuEntity createFromParcel(Parcel source) {
            return new MyMenuEntity(source);
        }

        @Override
        public MyMenuEntity[] newArray(int size) {
            return new MyMenuEntity[size];
        }
    };
}
