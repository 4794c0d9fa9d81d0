/*
 * Holds ids, display strings and a nested list of CarSeriesSizeInfoEntity items, and makes the
 * whole set passable as an Android Parcel. writeToParcel writes the scalars first and the list
 * last. The Parcel constructor reads them back in that order and refills a new list. CREATOR is
 * what Android calls to rebuild instances and arrays.
 */
package com.calrelia.app.service.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ModelListBean extends BaseMarker implements Parcelable {

    private int brandId;
    private String icon;
    private int modelId;
    private String name;
    private String posters;
    private String price;
    private String slogan;
    /**
     * May be null when set that way; only instances rebuilt from a Parcel always get a list,
     * because the Parcel constructor creates one.
     */
    private List<CarSeriesSizeInfoEntity> carTypeList;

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
        // Two ints and five strings come before the list in a fixed order, and the constructor
        // reads them identically. For example, brandId is the first int and modelId the second
        // int, read after icon.
        dest.writeInt(this.brandId);
        dest.writeString(this.icon);
        dest.writeInt(this.modelId);
        dest.writeString(this.name);
        dest.writeString(this.posters);
        dest.writeString(this.price);
        dest.writeString(this.slogan);
        // Written last, element by element, so each element has to be a type that Parcel can
        // write.
        dest.writeList(this.carTypeList);
    }

    public ModelListBean() {
    }

    protected ModelListBean(Parcel in) {
        this.brandId = in.readInt();
        this.icon = in.readString();
        this.modelId = in.readInt();
        this.name = in.readString();
        this.posters = in.readString();
        this.price = in.readString();
        this.slogan = in.readString();
        // A fresh ArrayList is needed because readList appends into a given list rather than
        // returning one. The class loader lets Parcel find CarSeriesSizeInfoEntity when it
        // recreates elements.
        this.carTypeList = new ArrayList<CarSeriesSizeInfoEntity>();
        in.readList(this.carTypeList, CarSeriesSizeInfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ModelListBean> CREATOR = new Parcelable.Creator<ModelListBean>() {
        @Override
        public ModelListBean createFromParcel(Parcel source) {
            return new ModelListBean(source);
        }

        @Override
        public ModelListBean[] newArray(int size) {
            return new ModelListBean[size];
        }
    };
}
