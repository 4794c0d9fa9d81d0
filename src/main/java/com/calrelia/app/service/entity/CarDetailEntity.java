/*
 * Describes one titled group in a car detail list: a title, an int type, a list of
 * CarValueInfoEntity values, position data and a carId. It can pass between Android components as
 * a Parcelable, where writeToParcel and the Parcel constructor share a fixed field order. toString
 * renders every field for logging.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.detailcar.CarValueInfoEntity;

import java.util.List;

/**
 * Explanation:车详情列表
 */
public class CarDetailEntity extends BaseMarker implements Parcelable {
    private String title;
    private int type;
    private List<CarValueInfoEntity> datas;
    private int position;
    private String positionStr;
    private int carId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CarValueInfoEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<CarValueInfoEntity> datas) {
        this.datas = datas;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public String toString() {
        // The datas part is printed through the list's own toString, so each CarValueInfoEntity
        // appears as that class renders itself, or the text null appears when the list is unset.
        return "CarDetailEntity{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", datas=" + datas +
                ", position=" + position +
                ", positionStr='" + positionStr + '\'' +
                ", carId=" + carId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
        // writeTypedList stores a count followed by each element's own writeToParcel output; a
        // null list is stored as a count of -1.
        dest.writeTypedList(this.datas);
        dest.writeInt(this.position);
        dest.writeString(this.positionStr);
        dest.writeInt(this.carId);
    }

    public CarDetailEntity() {
    }

    protected CarDetailEntity(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        // Rebuilds the list with CarValueInfoEntity.CREATOR, giving a new ArrayList, or null when
        // a null list was written; this read must sit between type and position to match
        // writeToParcel.
        this.datas = in.createTypedArrayList(CarValueInfoEntity.CREATOR);
        this.position = in.readInt();
        this.positionStr = in.readString();
        this.carId = in.readInt();
    }

    public static final Parcelable.Creator<CarDetailEntity> CREATOR = new Parcelable.Creator<CarDetailEntity>() {
        @Override
        public CarDetailEntity createFromParcel(Parcel source) {
            return new CarDetailEntity(source);
        }

        @Override
        public CarDetailEntity[] newArray(int size) {
            return new CarDetailEntity[size];
        }
    };
}
