/*
 * Represents one car the member has collected, with its ids, display name, picture, price text and
 * tag, plus a selected flag that belongs to the list's edit mode rather than to the server data.
 * It is Parcelable so the list can be handed to other screens with the check state intact. The
 * flag is packed as one byte, and the other fields are written in declaration order.
 */
package com.calrelia.app.service.entity.carcollection;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A collected car type (memberCar/list); selected is the edit-mode check.
 */
public class CollectionDetailEntity extends BaseMarker implements Parcelable {
    private int carId;
    private int brandId;
    private int carTypeId;
    private int modelId;
    private String name;
    private String pic;
    /**
     * Price is a string, so any formatting in the received text is kept, and no number parsing
     * happens here.
     */
    private String price;
    private String tag;
    /**
     * Defaults to false. setSelected changes only this object, so clearing a selection means
     * resetting each item in the list.
     */
    private boolean selected;

    public CollectionDetailEntity() {
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.carId);
        dest.writeInt(this.brandId);
        dest.writeInt(this.carTypeId);
        dest.writeInt(this.modelId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.price);
        dest.writeString(this.tag);
        // The flag is stored as a byte: true writes 1 and false writes 0.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected CollectionDetailEntity(Parcel in) {
        this.carId = in.readInt();
        this.brandId = in.readInt();
        this.carTypeId = in.readInt();
        this.modelId = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.price = in.readString();
        this.tag = in.readString();
        // Any nonzero byte reads back as true, so a 1 written above returns true and a 0 returns
        // false.
        this.selected = in.readByte() != 0;
    }

    public static final Creator<CollectionDetailEntity> CREATOR = new Creator<CollectionDetailEntity>() {
        @Override
        public CollectionDetailEntity createFromParcel(Parcel source) {
            return new CollectionDetailEntity(source);
        }

        @Override
        public CollectionDetailEntity[] newArray(int size) {
            return new CollectionDetailEntity[size];
        }
    };
}
