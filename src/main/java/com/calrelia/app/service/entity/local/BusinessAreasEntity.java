/*
 * Holds the id, name and location text of one business area of an address, all kept as strings
 * with no parsing, and is Parcelable so address results can be passed between components.
 */
package com.calrelia.app.service.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A business area of an address (addressComponent.businessAreas).
 */
public class BusinessAreasEntity extends BaseMarker implements Parcelable {
    private String id;
    private String name;
    /**
     * Kept as received and not split into coordinates here, so any parsing is left to the caller.
     */
    private String location;

    public BusinessAreasEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three strings in id, name, location order. The Parcel constructor reads them back in that
     * same order, and a null comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.location);
    }

    protected BusinessAreasEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.location = in.readString();
    }

    public static final Creator<BusinessAreasEntity> CREATOR = new Creator<BusinessAreasEntity>() {
        @Override
        public BusinessAreasEntity createFromParcel(Parcel source) {
            return new BusinessAreasEntity(source);
        }

        @Override
        public BusinessAreasEntity[] newArray(int size) {
            return new BusinessAreasEntity[size];
        }
    };
}
