/*
 * Pairs a name with a list of CarDetailInfoItemEntity and passes both through Parcel.
 * writeToParcel writes the name and then the list as a typed list. The Parcel constructor reads
 * them in the same order and rebuilds each element with CarDetailInfoItemEntity.CREATOR.
 */
package com.calrelia.app.service.entity.detailcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class CarDetailInfoItemListEntity extends BaseMarker implements Parcelable {

    private String name;
    private List<CarDetailInfoItemEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarDetailInfoItemEntity> getList() {
        return list;
    }

    public void setList(List<CarDetailInfoItemEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeTypedList accepts a null list and writes a marker for it, so the read side gets
        // null back rather than an empty list.
        dest.writeTypedList(this.list);
    }

    public CarDetailInfoItemListEntity() {
    }

    protected CarDetailInfoItemListEntity(Parcel in) {
        this.name = in.readString();
        // The CREATOR passed here must belong to the element type written above. The result is a
        // new ArrayList, not the list instance that was written.
        this.list = in.createTypedArrayList(CarDetailInfoItemEntity.CREATOR);
    }

    public static final Creator<CarDetailInfoItemListEntity> CREATOR = new Creator<CarDetailInfoItemListEntity>() {
        @Override
        public CarDetailInfoItemListEntity createFromParcel(Parcel source) {
            return new CarDetailInfoItemListEntity(source);
        }

        @Override
        public CarDetailInfoItemListEntity[] newArray(int size) {
            return new CarDetailInfoItemListEntity[size];
        }
    };
}
