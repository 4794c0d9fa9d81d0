/*
 * Describes one car type within a series: ids, the h, l, w and wheelbase strings, icon and pic, a
 * name, a share link, a collection flag, plus a CarSeriesStructureEntity list and a
 * CarDetailInfoEntity detail list. It is nested inside CarSeriesEntity and CarSeriesListInfo, and
 * it writes its own two lists as typed lists, so one parcel can hold a whole tree of these
 * entries. writeToParcel and the Parcel constructor share one fixed order that starts with carId,
 * even though carId is declared last.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * 车系列 车型 尺寸信息
 */
public class CarSeriesSizeInfoEntity extends BaseMarker implements Parcelable {
    private int carTypeId;
    private String h;
    private String icon;
    private String l;
    private String name;
    private String pic;
    private String w;
    private String wheelbase;
    private String shareLink;
    private List<CarSeriesStructureEntity> carList;
    private List<CarDetailInfoEntity> contentDetail;
    /**
     * Set through setCollection and read through isCollection(); it is parcelled as a single byte
     * after both lists.
     */
    private boolean isCollection;
    private int carId;

    public int getCarTypeId() {
        return carTypeId;
    }

    /**
     * @param carTypeId int
     *                  车型id
     */
    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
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

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(String wheelbase) {
        this.wheelbase = wheelbase;
    }

    public List<CarSeriesStructureEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarSeriesStructureEntity> carList) {
        this.carList = carList;
    }

    public List<CarDetailInfoEntity> getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(List<CarDetailInfoEntity> contentDetail) {
        this.contentDetail = contentDetail;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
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
        // carId goes first, ahead of carTypeId, and the constructor reads it first too, so any new
        // field must be added at the same position on both sides.
        dest.writeInt(this.carId);
        dest.writeInt(this.carTypeId);
        dest.writeString(this.h);
        dest.writeString(this.icon);
        dest.writeString(this.l);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.w);
        dest.writeString(this.wheelbase);
        dest.writeString(this.shareLink);
        // Each list is written as its size followed by each element's own parcel data, or as -1
        // when the list is null.
        dest.writeTypedList(this.carList);
        dest.writeTypedList(this.contentDetail);
        dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
    }

    public CarSeriesSizeInfoEntity() {
    }

    protected CarSeriesSizeInfoEntity(Parcel in) {
        this.carId = in.readInt();
        this.carTypeId = in.readInt();
        this.h = in.readString();
        this.icon = in.readString();
        this.l = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.w = in.readString();
        this.wheelbase = in.readString();
        this.shareLink = in.readString();
        // The two lists are rebuilt with their element types' CREATORs, carList before
        // contentDetail as written; a list written as null comes back null, not empty.
        this.carList = in.createTypedArrayList(CarSeriesStructureEntity.CREATOR);
        this.contentDetail = in.createTypedArrayList(CarDetailInfoEntity.CREATOR);
        // A nonzero byte means true, matching the 1 or 0 written by writeToParcel.
        this.isCollection = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CarSeriesSizeInfoEntity> CREATOR = new Parcelable.Creator<CarSeriesSizeInfoEntity>() {
        @Override
        public CarSeriesSizeInfoEntity createFromParcel(Parcel source) {
            return new CarSeriesSizeInfoEntity(source);
        }

        @Override
        public CarSeriesSizeInfoEntity[] newArray(int size) {
            return new CarSeriesSizeInfoEntity[size];
        }
    };
}
