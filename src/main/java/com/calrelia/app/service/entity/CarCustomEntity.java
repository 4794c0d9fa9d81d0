/*
 * Wraps a single isOpen int flag as a Parcelable, written and read back as one int.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Explanation:总产系列
 */
public class CarCustomEntity extends BaseMarker implements Parcelable {

    /**
     * isOpen : 1
     */
    private int isOpen = 1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This int is the whole parcel payload, so the Parcel constructor reads exactly one int
        // back.
        dest.writeInt(this.isOpen);
    }

    /**
     * Instances made here start with isOpen at 1 from the field initializer; the Parcel
     * constructor replaces that with whatever value was written.
     */
    public CarCustomEntity() {
    }

    protected CarCustomEntity(Parcel in) {
        this.isOpen = in.readInt();
    }

    public static final Creator<CarCustomEntity> CREATOR = new Creator<CarCustomEntity>() {
        @Override
        public CarCustomEntity createFromParcel(Parcel source) {
            return new CarCustomEntity(source);
        }

        @Override
        public CarCustomEntity[] newArray(int size) {
            return new CarCustomEntity[size];
        }
    };

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
