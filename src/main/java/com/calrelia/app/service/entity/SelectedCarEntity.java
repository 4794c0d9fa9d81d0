/*
 * Models one row of the brand list, which may be a brand, a letter heading or the recommended-car
 * block. It moves the row through a Parcel along with its nested recommended cars. The
 * five-argument constructor builds a row from its fields, and titleType turns an existing instance
 * into a heading in place. writeToParcel and the Parcel constructor share one field order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * A row of the brand list: a brand (type 1), a letter title (type 3, the letter as name) or the
 * recommended cars.
 */
public class SelectedCarEntity extends BaseMarker implements Parcelable {
    private int brandId;
    private String letter;
    private String name;
    private String pic;
    private int type;
    /**
     * Rebuilt from a Parcel with CarRecommendInfoEntity.CREATOR.
     */
    private List<CarRecommendInfoEntity> recommendList;

    public SelectedCarEntity() {
    }

    /**
     * Fills every field except recommendList, which stays null.
     */
    public SelectedCarEntity(int brandId, String letter, String name, String pic, int type) {
        this.brandId = brandId;
        this.letter = letter;
        this.name = name;
        this.pic = pic;
        this.type = type;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CarRecommendInfoEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CarRecommendInfoEntity> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Turns this entity into a letter title row.
     */
    public SelectedCarEntity titleType(String letter, int type) {
        // Letter and name get the same text so the heading shows the letter; brandId, pic and
        // recommendList keep their old values. Example: titleType("A", 3) gives letter A, name A,
        // type 3.
        this.letter = letter;
        this.name = letter;
        this.type = type;
        // Returns the same object, not a copy, so new SelectedCarEntity().titleType("B", 3) builds
        // a heading in one expression.
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order brandId, letter, name, pic, type, recommendList must match the constructor.
        // letter, name and pic are all strings, so a swap would not fail, only mix them up.
        dest.writeInt(this.brandId);
        dest.writeString(this.letter);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeInt(this.type);
        dest.writeTypedList(this.recommendList);
    }

    protected SelectedCarEntity(Parcel in) {
        this.brandId = in.readInt();
        this.letter = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.type = in.readInt();
        this.recommendList = in.createTypedArrayList(CarRecommendInfoEntity.CREATOR);
    }

    public static final Creator<SelectedCarEntity> CREATOR = new Creator<SelectedCarEntity>() {
        @Override
        public SelectedCarEntity createFromParcel(Parcel source) {
            return new SelectedCarEntity(source);
        }

        @Override
        public SelectedCarEntity[] newArray(int size) {
            return new SelectedCarEntity[size];
        }
    };
}
