/*
 * Holds a name and an integer car id, parcels them in that order, and shows both in toString.
 * DetailInfoEntity.getTitleList builds one of these per detail entity for a row index, copying the
 * row's title into name along with its car id.
 */
package com.calrelia.app.service.entity.detailcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * 数据实体类
 */
public class CarValueInfoEntity extends BaseMarker implements Parcelable {
    private String name;
    /**
     * carId is a primitive int, so a value that was never set reads as 0 rather than null.
     */
    private int carId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name then carId; the Parcel constructor must read them in this same order.
        dest.writeString(this.name);
        dest.writeInt(this.carId);
    }

    public CarValueInfoEntity() {
    }

    protected CarValueInfoEntity(Parcel in) {
        this.name = in.readString();
        this.carId = in.readInt();
    }

    public static final Creator<CarValueInfoEntity> CREATOR = new Creator<CarValueInfoEntity>() {
        @Override
        public CarValueInfoEntity createFromParcel(Parcel source) {
            return new CarValueInfoEntity(source);
        }

        @Override
        public CarValueInfoEntity[] newArray(int size) {
            return new CarValueInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        // Builds text such as CarValueInfoEntity{name='A', carId=3}. A null name prints as
        // name='null'.
        return "CarValueInfoEntity{" +
                "name='" + name + '\'' +
                ", carId=" + carId +
                '}';
    }
}
