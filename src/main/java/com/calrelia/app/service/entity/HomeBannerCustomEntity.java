/*
 * Holds display settings for a home banner: a font color string, an int font position and an int
 * isShowTitle value. They are parcelled in that order, and the Parcel constructor reads them back
 * in the same order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class HomeBannerCustomEntity extends BaseMarker implements Parcelable {
    private String fontColor;
    private int fontPosition;
    /**
     * isShowTitle is an int rather than a boolean and is passed through unchanged. Nothing in this
     * class limits which values it may take.
     */
    private int isShowTitle;

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontPosition() {
        return fontPosition;
    }

    public void setFontPosition(int fontPosition) {
        this.fontPosition = fontPosition;
    }

    public int getIsShowTitle() {
        return isShowTitle;
    }

    public void setIsShowTitle(int isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fontColor);
        dest.writeInt(this.fontPosition);
        dest.writeInt(this.isShowTitle);
    }

    public HomeBannerCustomEntity() {
    }

    protected HomeBannerCustomEntity(Parcel in) {
        // fontColor is read first as a string and may be null. The two ints that follow default to
        // 0 when never set, and a receiver reads back that same 0.
        this.fontColor = in.readString();
        this.fontPosition = in.readInt();
        this.isShowTitle = in.readInt();
    }

    public static final Creator<HomeBannerCustomEntity> CREATOR = new Creator<HomeBannerCustomEntity>() {
        @Override
        public HomeBannerCustomEntity createFromParcel(Parcel source) {
            return new HomeBannerCustomEntity(source);
        }

        @Override
        public HomeBannerCustomEntity[] newArray(int size) {
            return new HomeBannerCustomEntity[size];
        }
    };
}
