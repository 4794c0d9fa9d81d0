/*
 * Describes one dealer store near a position, with name, address, phone, coordinates and a
 * distance text, and is Parcelable so a store can be passed to another screen. Distance is not
 * part of the store data and stays null until setDistance is called. All six fields are strings
 * and travel through the Parcel in declaration order.
 */
package com.calrelia.app.service.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A dealer store of franchiser/listByGeo; lat and lon are texts, distance is set by the app.
 */
public class LocationStoreEntity extends BaseMarker implements Parcelable {
    private String franchiser;
    private String addrs;
    private String tel;
    /**
     * The coordinates stay as text, so map or distance code must parse them, and a missing or
     * malformed value shows up there, not in this entity.
     */
    private String lat;
    private String lon;
    /**
     * Also a string, so it holds text ready to display and cannot be sorted by number without
     * parsing.
     */
    private String distance;

    public LocationStoreEntity() {
    }

    public String getFranchiser() {
        return franchiser;
    }

    public void setFranchiser(String franchiser) {
        this.franchiser = franchiser;
    }

    public String getAddrs() {
        return addrs;
    }

    public void setAddrs(String addrs) {
        this.addrs = addrs;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.franchiser);
        dest.writeString(this.addrs);
        dest.writeString(this.tel);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.distance);
    }

    protected LocationStoreEntity(Parcel in) {
        this.franchiser = in.readString();
        this.addrs = in.readString();
        this.tel = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.distance = in.readString();
    }

    public static final Creator<LocationStoreEntity> CREATOR = new Creator<LocationStoreEntity>() {
        @Override
        public LocationStoreEntity createFromParcel(Parcel source) {
            return new LocationStoreEntity(source);
        }

        @Override
        public LocationStoreEntity[] newArray(int size) {
            return new LocationStoreEntity[size];
        }
    };
}
