/*
 * Holds one item of a car-type section and round-trips it through a Parcel, which is how
 * CarDetailInfoEntity carries its nested list. The write and read orders are name, pic, list and
 * must stay matched.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * An item of a car-type section: name, picture and a list of texts or pictures.
 */
public class CarDetailInfoItemEntity extends BaseMarker implements Parcelable {
    private String name;
    private String pic;
    /**
     * Plain strings, so writeStringList and createStringArrayList carry it without a CREATOR; a
     * null list comes back null.
     */
    private List<String> list;

    public CarDetailInfoItemEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeStringList(this.list);
    }

    protected CarDetailInfoItemEntity(Parcel in) {
        this.name = in.readString();
        this.pic = in.readString();
        this.list = in.createStringArrayList();
    }

    /**
     * CarDetailInfoEntity passes this CREATOR to createTypedArrayList to rebuild its items.
     */
    public static final Creator<CarDetailInfoItemEntity> CREATOR = new Creator<CarDetailInfoItemEntity>() {
        @Override
        public CarDetailInfoItemEntity createFromParcel(Parcel source) {
            return new CarDetailInfoItemEntity(source);
        }

        @Override
        public CarDetailInfoItemEntity[] newArray(int size) {
            return new CarDetailInfoItemEntity[size];
        }
    };
}
