/*
 * Pairs one LocalDetailInfoEntity with a list of LocationStoreEntity items and sends both through
 * Parcels, with the detail entity's own parcel format nested inside this one.
 */
package com.calrelia.app.service.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class LocalInfoEntity extends BaseMarker implements Parcelable {
    private LocalDetailInfoEntity addressComponent;
    private List<LocationStoreEntity> list;

    public LocalDetailInfoEntity getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(LocalDetailInfoEntity addressComponent) {
        this.addressComponent = addressComponent;
    }

    public List<LocationStoreEntity> getList() {
        return list;
    }

    public void setList(List<LocationStoreEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The address component is written before the list, and the Parcel constructor must read
        // them in that same order.
        dest.writeParcelable(this.addressComponent, flags);
        dest.writeTypedList(this.list);
    }

    public LocalInfoEntity() {
    }

    protected LocalInfoEntity(Parcel in) {
        // readParcelable uses the class name stored by writeParcelable, so a null component stays
        // null.
        this.addressComponent = in.readParcelable(LocalDetailInfoEntity.class.getClassLoader());
        // A null list written by writeTypedList is read back as null.
        this.list = in.createTypedArrayList(LocationStoreEntity.CREATOR);
    }

    public static final Creator<LocalInfoEntity> CREATOR = new Creator<LocalInfoEntity>() {
        @Override
        public LocalInfoEntity createFromParcel(Parcel source) {
            return new LocalInfoEntity(source);
        }

        @Override
        public LocalInfoEntity[] newArray(int size) {
            return new LocalInfoEntity[size];
        }
    };
}
