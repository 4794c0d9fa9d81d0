/*
 * Represents one car model entry under a car type, with a nullable Long pid, car, brand, type and
 * model ids, a name, pic, price, a timer long and a list of SimpleDetailArrayBean. Instances come
 * from the no-arg constructor plus setters, from a nine-argument constructor that sets every field
 * except simpleDetailArray, or from a Parcel through CREATOR. Writing to and reading from the
 * Parcel use the same order, starting with pid.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * 车系列 车型 车款
 */
public class CarSeriesStructureEntity extends BaseMarker implements Parcelable {
    /**
     * Boxed Long so the id can be absent; unlike the int ids it may be null, and writeToParcel
     * preserves that null.
     */
    private Long pid;
    private int carId;
    private int brandId;
    private int carTypeId;
    private int modelId;
    private String name;
    private String pic;
    private String price;
    private long timer;
    private List<SimpleDetailArrayBean> simpleDetailArray;

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<SimpleDetailArrayBean> getSimpleDetailArray() {
        return simpleDetailArray;
    }

    public void setSimpleDetailArray(List<SimpleDetailArrayBean> simpleDetailArray) {
        this.simpleDetailArray = simpleDetailArray;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong because pid may be null; it writes a type tag
        // before the value, so both null and a number survive the round trip.
        dest.writeValue(this.pid);
        dest.writeInt(this.carId);
        dest.writeInt(this.brandId);
        dest.writeInt(this.carTypeId);
        dest.writeInt(this.modelId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.price);
        dest.writeLong(this.timer);
        dest.writeTypedList(this.simpleDetailArray);
    }

    public CarSeriesStructureEntity() {
    }

    protected CarSeriesStructureEntity(Parcel in) {
        // readValue returns the boxed Long or the null written by writeValue, hence the cast.
        this.pid = (Long) in.readValue(Long.class.getClassLoader());
        this.carId = in.readInt();
        this.brandId = in.readInt();
        this.carTypeId = in.readInt();
        this.modelId = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.price = in.readString();
        // timer is a long, so it must be read with readLong to match writeLong; reading an int
        // here would leave four bytes behind and misalign the list that follows.
        this.timer = in.readLong();
        this.simpleDetailArray = in.createTypedArrayList(SimpleDetailArrayBean.CREATOR);
    }

    /**
     * Sets everything but simpleDetailArray, which stays null until setSimpleDetailArray is
     * called; writeToParcel then stores it as a null list and the reader returns null.
     */
    public CarSeriesStructureEntity(Long pid, int carId, int brandId, int carTypeId, int modelId, String name, String pic, String price, long timer) {
        this.pid = pid;
        this.carId = carId;
        this.brandId = brandId;
        this.carTypeId = carTypeId;
        this.modelId = modelId;
        this.name = name;
        this.pic = pic;
        this.price = price;
        this.timer = timer;
    }

    public static final Parcelable.Creator<CarSeriesStructureEntity> CREATOR = new Parcelable.Creator<CarSeriesStructureEntity>() {
        @Override
        public CarSeriesStructureEntity createFromParcel(Parcel source) {
            return new CarSeriesStructureEntity(source);
        }

        @Override
        public CarSeriesStructureEntity[] newArray(int size) {
            return new CarSeriesStructureEntity[size];
        }
    };
}
