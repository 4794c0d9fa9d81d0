/*
 * Wraps a CarSeriesStructureEntity together with two independent selection flags, isSelected and
 * contrastSelected, and flattens all three into a Parcel. The two flags are written first as
 * single bytes and the car info is written last. The Parcel constructor reads them in that same
 * order, so a field added to one side must be added at the same position on the other.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class ConstantInfoEntity extends BaseMarker implements Parcelable {

    private CarSeriesStructureEntity carInfo;

    private boolean isSelected;

    public ConstantInfoEntity() {
    }

    public CarSeriesStructureEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarSeriesStructureEntity carInfo) {
        this.carInfo = carInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean contrastSelected;

    public boolean isContrastSelected() {
        return contrastSelected;
    }

    public void setContrastSelected(boolean contrastSelected) {
        this.contrastSelected = contrastSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false. The constructor treats
        // any nonzero byte as true. Because both flags are just bytes, swapping their order on one
        // side would silently exchange the two values.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.contrastSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.carInfo, flags);
    }

    protected ConstantInfoEntity(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.contrastSelected = in.readByte() != 0;
        // readParcelable uses the class loader of CarSeriesStructureEntity to find its CREATOR. A
        // null carInfo that was written by writeParcelable comes back as null.
        this.carInfo = in.readParcelable(CarSeriesStructureEntity.class.getClassLoader());
    }

    public static final Creator<ConstantInfoEntity> CREATOR = new Creator<ConstantInfoEntity>() {
        @Override
        public ConstantInfoEntity createFromParcel(Parcel source) {
            return new ConstantInfoEntity(source);
        }

        @Override
        public ConstantInfoEntity[] newArray(int size) {
            return new ConstantInfoEntity[size];
        }
    };
}
