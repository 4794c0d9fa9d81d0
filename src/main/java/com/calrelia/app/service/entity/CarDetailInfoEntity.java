/*
 * Carries one section of a car type, with its media links and a nested list of items, and flattens
 * it into a Parcel and back so it can pass between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The list relies on
 * CarDetailInfoItemEntity.CREATOR to rebuild its items.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * A section of a car type (contentDetail of car/carTypeInfo): {id,name,type,mp4,pic,list:[...]}.
 */
public class CarDetailInfoEntity extends BaseMarker implements Parcelable {
    private int id;
    private String name;
    private int type;
    private String mp4;
    private String pic;
    /**
     * Items of this section; a null list survives a Parcel round trip as null.
     */
    private List<CarDetailInfoItemEntity> list;

    public CarDetailInfoEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMp4() {
        return mp4;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<CarDetailInfoItemEntity> getList() {
        return list;
    }

    public void setList(List<CarDetailInfoItemEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the exact order the Parcel constructor reads them: id, name, type, mp4,
        // pic, list. A new field must be added at the same place in both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.mp4);
        dest.writeString(this.pic);
        dest.writeTypedList(this.list);
    }

    protected CarDetailInfoEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.mp4 = in.readString();
        this.pic = in.readString();
        // Rebuilds the nested items into a new ArrayList using their own CREATOR.
        this.list = in.createTypedArrayList(CarDetailInfoItemEntity.CREATOR);
    }

    /**
     * Used by the platform to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CarDetailInfoEntity> CREATOR = new Creator<CarDetailInfoEntity>() {
        @Override
        public CarDetailInfoEntity createFromParcel(Parcel source) {
            return new CarDetailInfoEntity(source);
        }

        @Override
        public CarDetailInfoEntity[] newArray(int size) {
            return new CarDetailInfoEntity[size];
        }
    };
}
