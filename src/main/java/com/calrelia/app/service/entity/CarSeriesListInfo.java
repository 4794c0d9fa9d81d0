/*
 * Holds one list entry for car series screens: an int type, a horizontal list of
 * CarSeriesSizeInfoEntity with a horPosition, a single carInfo, a carInfoDetail of type
 * CarSeriesStructureEntity and an isAddConstant flag. As a Parcelable it writes the primitives
 * first and the nested objects after, in an order that differs from the field declarations. The
 * Parcel constructor reads in that same write order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * Explanation:车详情列表
 */
public class CarSeriesListInfo extends BaseMarker implements Parcelable {

    private int type;
    private List<CarSeriesSizeInfoEntity> horizontalList;
    private CarSeriesSizeInfoEntity carInfo;
    private CarSeriesStructureEntity carInfoDetail;
    private int horPosition;
    private boolean isAddConstant;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CarSeriesSizeInfoEntity> getHorizontalList() {
        return horizontalList;
    }

    public void setHorizontalList(List<CarSeriesSizeInfoEntity> horizontalList) {
        this.horizontalList = horizontalList;
    }

    public CarSeriesSizeInfoEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarSeriesSizeInfoEntity carInfo) {
        this.carInfo = carInfo;
    }

    public CarSeriesStructureEntity getCarInfoDetail() {
        return carInfoDetail;
    }

    public void setCarInfoDetail(CarSeriesStructureEntity carInfoDetail) {
        this.carInfoDetail = carInfoDetail;
    }

    public int getHorPosition() {
        return horPosition;
    }

    public void setHorPosition(int horPosition) {
        this.horPosition = horPosition;
    }

    public boolean isAddConstant() {
        return isAddConstant;
    }

    public void setAddConstant(boolean addConstant) {
        isAddConstant = addConstant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.horPosition);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isAddConstant ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.horizontalList);
        // carInfo and carInfoDetail each go through writeParcelable, which stores the class name
        // so a null value comes back as null; the reader supplies the class loaders for the two
        // types.
        dest.writeParcelable(this.carInfo, flags);
        dest.writeParcelable(this.carInfoDetail, flags);
    }

    public CarSeriesListInfo() {
    }

    protected CarSeriesListInfo(Parcel in) {
        // Reads follow the write order type, horPosition, flag, list, carInfo, carInfoDetail
        // rather than the declaration order; changing either side alone misaligns everything after
        // the change.
        this.type = in.readInt();
        this.horPosition = in.readInt();
        this.isAddConstant = in.readByte() != 0;
        this.horizontalList = in.createTypedArrayList(CarSeriesSizeInfoEntity.CREATOR);
        this.carInfo = in.readParcelable(CarSeriesSizeInfoEntity.class.getClassLoader());
        this.carInfoDetail = in.readParcelable(CarSeriesStructureEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CarSeriesListInfo> CREATOR = new Parcelable.Creator<CarSeriesListInfo>() {
        @Override
        public CarSeriesListInfo createFromParcel(Parcel source) {
            return new CarSeriesListInfo(source);
        }

        @Override
        public CarSeriesListInfo[] newArray(int size) {
            return new CarSeriesListInfo[size];
        }
    };
}
