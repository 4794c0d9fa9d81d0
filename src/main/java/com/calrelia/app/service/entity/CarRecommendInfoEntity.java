/*
 * Holds one recommended car and moves it through a Parcel as one int followed by five strings.
 * custom stays raw text here; nothing in this class parses its JSON. SelectedCarEntity rebuilds
 * its lists of these with CREATOR.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A recommended car of car/recommend; contentId is the car id, custom a JSON text such as
 * {"isOpen":1}.
 */
public class CarRecommendInfoEntity extends BaseMarker implements Parcelable {
    /**
     * A primitive, so it is 0 until set and never null.
     */
    private int contentId;
    private String name;
    private String pic;
    private String title;
    private String tag;
    private String custom;

    public CarRecommendInfoEntity() {
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // contentId, name, pic, title, tag, custom is the order the Parcel constructor reads.
        // Swapping two of the strings would not fail, only exchange their values.
        dest.writeInt(this.contentId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.tag);
        dest.writeString(this.custom);
    }

    /**
     * Protected so it is reached through CREATOR or subclasses; each read takes the next value in
     * the Parcel.
     */
    protected CarRecommendInfoEntity(Parcel in) {
        this.contentId = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.tag = in.readString();
        this.custom = in.readString();
    }

    /**
     * Required by Parcelable; SelectedCarEntity passes it to createTypedArrayList for its
     * recommendList.
     */
    public static final Creator<CarRecommendInfoEntity> CREATOR = new Creator<CarRecommendInfoEntity>() {
        @Override
        public CarRecommendInfoEntity createFromParcel(Parcel source) {
            return new CarRecommendInfoEntity(source);
        }

        @Override
        public CarRecommendInfoEntity[] newArray(int size) {
            return new CarRecommendInfoEntity[size];
        }
    };
}
