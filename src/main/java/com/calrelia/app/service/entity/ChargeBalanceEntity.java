/*
 * Carries only a chosen flag as a Parcelable, stored as one byte: 1 when isChoose is true, 0
 * otherwise.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Explanation:充值余额界面
 */
public class ChargeBalanceEntity extends BaseMarker implements Parcelable {

    // 是否选中
    private boolean isChoose;

    /**
     * Returns false for instances built with the no-arg constructor, since the field has no
     * initializer.
     */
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
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    public ChargeBalanceEntity() {
    }

    protected ChargeBalanceEntity(Parcel in) {
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0 here.
        this.isChoose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChargeBalanceEntity> CREATOR = new Parcelable.Creator<ChargeBalanceEntity>() {
        @Override
        public ChargeBalanceEntity createFromParcel(Parcel source) {
            return new ChargeBalanceEntity(source);
        }

        @Override
        public ChargeBalanceEntity[] newArray(int size) {
            return new ChargeBalanceEntity[size];
        }
    };
}
