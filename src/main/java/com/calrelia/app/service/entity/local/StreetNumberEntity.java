/*
 * Holds the street name and house number of an address as two strings, and is Parcelable so it can
 * travel inside parcelled address data.
 */
package com.calrelia.app.service.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * The street and number of an address (addressComponent.streetNumber).
 */
public class StreetNumberEntity extends BaseMarker implements Parcelable {
    private String street;
    /**
     * Kept as a string, so the number is never parsed here.
     */
    private String number;

    public StreetNumberEntity() {
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Street comes first, then number. The Parcel constructor reads them in the same order, and a
     * null in either comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.street);
        dest.writeString(this.number);
    }

    protected StreetNumberEntity(Parcel in) {
        this.street = in.readString();
        this.number = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; newArray returns an array whose slots are all null.
     */
    public static final Creator<StreetNumberEntity> CREATOR = new Creator<StreetNumberEntity>() {
        @Override
        public StreetNumberEntity createFromParcel(Parcel source) {
            return new StreetNumberEntity(source);
        }

        @Override
        public StreetNumberEntity[] newArray(int size) {
            return new StreetNumberEntity[size];
        }
    };
}
