/*
 * Holds two strings, v and k, and moves them between Android components through Parcel.
 * writeToParcel writes v and then k, and the Parcel constructor reads them back in that same
 * order. CarDetailInfoItemListEntity carries lists of these and rebuilds each one through CREATOR.
 */
package com.calrelia.app.service.entity.detailcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class CarDetailInfoItemEntity extends BaseMarker implements Parcelable {

    private String v;
    private String k;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, because both fields are
        // strings and a swap would quietly exchange v and k with no error.
        dest.writeString(this.v);
        dest.writeString(this.k);
    }

    public CarDetailInfoItemEntity() {
    }

    protected CarDetailInfoItemEntity(Parcel in) {
        this.v = in.readString();
        this.k = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR, which typed-list reads use to
     * rebuild instances.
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
