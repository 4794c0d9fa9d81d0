/*
 * Holds a name, a works string and a photo string, and can be copied through an Android Parcel.
 * The only public constructor takes all three values. Its argument order (name, works, photo)
 * differs from the field declaration order, and the Parcel layout follows the constructor order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class MyFocusEntity extends BaseMarker implements Parcelable {
    private String photo;
    private String name;
    private String works;

    /**
     * The argument order is name, works, photo. Passing photo second would put it in works without
     * any error, since all three are strings.
     */
    public MyFocusEntity(String name, String works, String photo) {
        this.name = name;
        this.works = works;
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorks() {
        return works;
    }

    public void setWorks(String works) {
        this.works = works;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: name, works, photo. The Parcel constructor must read in this same sequence.
        dest.writeString(this.name);
        dest.writeString(this.works);
        dest.writeString(this.photo);
    }

    /**
     * Used only by CREATOR to rebuild an instance from the three strings.
     */
    protected MyFocusEntity(Parcel in) {
        this.name = in.readString();
        this.works = in.readString();
        this.photo = in.readString();
    }

    public static final Parcelable.Creator<MyFocusEntity> CREATOR = new Parcelable.Creator<MyFocusEntity>() {
        @Override
        public MyFocusEntity createFromParcel(Parcel source) {
            return new MyFocusEntity(source);
        }

        @Override
        public MyFocusEntity[] newArray(int size) {
            return new MyFocusEntity[size];
        }
    };
}
