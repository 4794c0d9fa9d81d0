/*
 * Holds one car brand record (brandId, letter, name, pic) and lets it travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four fields
 * in the same order, one int and then three strings, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Explanation:车品牌
 */
public class CarBrandEntity extends BaseMarker implements Parcelable {
    /**
     * 品牌id
     */
    private int brandId;
    /**
     * 品牌首字母
     */
    private String letter;
    /**
     * 品牌名称
     */
    private String name;
    /**
     * 图标
     */
    private String pic;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected constructor reads values in exactly this order, so adding or reordering a
        // field here without the same change there shifts every later value.
        dest.writeInt(this.brandId);
        dest.writeString(this.letter);
        dest.writeString(this.name);
        dest.writeString(this.pic);
    }

    public CarBrandEntity() {
    }

    /**
     * Strings written as null by writeToParcel come back as null from readString.
     */
    protected CarBrandEntity(Parcel in) {
        this.brandId = in.readInt();
        this.letter = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<CarBrandEntity> CREATOR = new Creator<CarBrandEntity>() {
        @Override
        public CarBrandEntity createFromParcel(Parcel source) {
            return new CarBrandEntity(source);
        }

        @Override
        public CarBrandEntity[] newArray(int size) {
            return new CarBrandEntity[size];
        }
    };
}
