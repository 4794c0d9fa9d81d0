/*
 * Carries one car series: its brand object and brandId, icon, modelId, name, posters, price,
 * slogan and the CarSeriesSizeInfoEntity list of car types. As a Parcelable it nests other
 * Parcelables: the brand is written as a single object and carTypeList as a typed list, so
 * parcelling a series also parcels each car type and whatever those hold. The Parcel constructor
 * reads back field for field in the write order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * 车系列详情
 */
public class CarSeriesEntity extends BaseMarker implements Parcelable {

    private BrandIdInfoEntity brand;
    private int brandId;
    private String icon;
    private int modelId;
    private String name;
    private String posters;
    /**
     * Price is kept as a String, so any arithmetic or sorting on it needs a parse first.
     */
    private String price;
    private String slogan;
    private List<CarSeriesSizeInfoEntity> carTypeList;

    public BrandIdInfoEntity getBrand() {
        return brand;
    }

    public void setBrand(BrandIdInfoEntity brand) {
        this.brand = brand;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public List<CarSeriesSizeInfoEntity> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(List<CarSeriesSizeInfoEntity> carTypeList) {
        this.carTypeList = carTypeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data so the reader can pick
        // the matching CREATOR; a null brand is written as a null name and read back as null.
        dest.writeParcelable(this.brand, flags);
        dest.writeInt(this.brandId);
        dest.writeString(this.icon);
        dest.writeInt(this.modelId);
        dest.writeString(this.name);
        dest.writeString(this.posters);
        dest.writeString(this.price);
        dest.writeString(this.slogan);
        dest.writeTypedList(this.carTypeList);
    }

    public CarSeriesEntity() {
    }

    protected CarSeriesEntity(Parcel in) {
        // The BrandIdInfoEntity class loader is passed so the class name stored by writeParcelable
        // can be resolved when the parcel is read.
        this.brand = in.readParcelable(BrandIdInfoEntity.class.getClassLoader());
        this.brandId = in.readInt();
        this.icon = in.readString();
        this.modelId = in.readInt();
        this.name = in.readString();
        this.posters = in.readString();
        this.price = in.readString();
        this.slogan = in.readString();
        // Last field read, mirroring carTypeList being last written; the list comes back as a
        // fresh ArrayList built with CarSeriesSizeInfoEntity.CREATOR.
        this.carTypeList = in.createTypedArrayList(CarSeriesSizeInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<CarSeriesEntity> CREATOR = new Parcelable.Creator<CarSeriesEntity>() {
        @Override
        public CarSeriesEntity createFromParcel(Parcel source) {
            return new CarSeriesEntity(source);
        }

        @Override
        public CarSeriesEntity[] newArray(int size) {
            return new CarSeriesEntity[size];
        }
    };
}
