/*
 * Holds one car in a comparison: its id, name, picture and price, plus a list of parameter groups,
 * each a named list of key/value rows. It is Parcelable; the nested group list is flattened
 * through writeTypedList and rebuilt through the group type's CREATOR, so the whole comparison can
 * be passed between components at once.
 */
package com.calrelia.app.service.entity.detailcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * A car to compare (car/compareByIds, car/compareByModel): {carId,name,pic,price,detailInfo:[{name,list:[{k,v}]}]}.
 */
public class CarDetailInfoEntity extends BaseMarker implements Parcelable {
    private int carId;
    private String name;
    private String pic;
    private String price;
    /**
     * May be null. writeTypedList writes a null list as a marker, and createTypedArrayList then
     * returns null, so a null list stays null after a round trip and does not become empty.
     */
    private List<CarDetailInfoItemListEntity> detailInfo;

    public CarDetailInfoEntity() {
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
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

    public List<CarDetailInfoItemListEntity> getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(List<CarDetailInfoItemListEntity> detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.carId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.price);
        dest.writeTypedList(this.detailInfo);
    }

    protected CarDetailInfoEntity(Parcel in) {
        this.carId = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.price = in.readString();
        // Relies on CarDetailInfoItemListEntity exposing a CREATOR; each element is rebuilt by it
        // in the order it was written.
        this.detailInfo = in.createTypedArrayList(CarDetailInfoItemListEntity.CREATOR);
    }

    public static final Creator<CarDetailInfoEntity> CREATOR = new Creator<CarDetailInfoEntity>() {
        @Override
        public CarDetailInfoEntity createFromParcel(Parcel source) {
            return new CarDetailInfoEntity(source);
        }

        @Override
        public CarDetailInfoEntity[] newArray(int size) {
            return new CarDetailInfoEntity[size];
        }
    };
}
