/*
 * Holds an int pay method code and an isChoose flag, and can be copied through an Android Parcel.
 * The code is written first and the flag second, with the flag stored as a byte.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class PayMethodEntity extends BaseMarker implements Parcelable {
    private int payMethod;
    private boolean isChoose;

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payMethod);
        // The boolean is stored as byte 1 or 0, because it is written with writeByte.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    public PayMethodEntity() {
    }

    /**
     * The int is read first and then the flag; any nonzero byte becomes true.
     */
    protected PayMethodEntity(Parcel in) {
        this.payMethod = in.readInt();
        this.isChoose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayMethodEntity> CREATOR = new Parcelable.Creator<PayMethodEntity>() {
        @Override
        public PayMethodEntity createFromParcel(Parcel source) {
            return new PayMethodEntity(source);
        }

        @Override
        public PayMethodEntity[] newArray(int size) {
            return new PayMethodEntity[size];
        }
    };
}
