/*
 * Holds one brand's id, letter, name and picture as mutable fields and makes them Parcelable.
 * writeToParcel writes an int followed by three strings, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class BrandIdInfoEntity extends BaseMarker implements Parcelable {

    private int brandId;
    private String letter;
    private String name;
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
        // Keep this order in step with the constructor: all three strings share one type, so
        // swapping any two would quietly put values into the wrong fields.
        dest.writeInt(this.brandId);
        dest.writeString(this.letter);
        dest.writeString(this.name);
        dest.writeString(this.pic);
    }

    public BrandIdInfoEntity() {
    }

    /**
     * Reads brandId and then the three strings in write order; a string that was null when written
     * comes back null.
     */
    protected BrandIdInfoEntity(Parcel in) {
        this.brandId = in.readInt();
        this.letter = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
    }

    /**
     * This is the static factory Android looks up to unparcel this type; newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<BrandIdInfoEntity> CREATOR = new Parcelable.Creator<BrandIdInfoEntity>() {
        @Override
        public BrandIdInfoEntity createFromParcel(Parcel source) {
            return new BrandIdInfoEntity(source);
        }

        @Override
        public BrandIdInfoEntity[] newArray(int size) {
            return new BrandIdInfoEntity[size];
        }
    };
}
