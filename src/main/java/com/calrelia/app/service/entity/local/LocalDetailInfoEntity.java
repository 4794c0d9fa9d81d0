/*
 * Holds seven string fields, a StreetNumberEntity and a list of BusinessAreasEntity, and lets an
 * instance travel through Android Parcels. writeToParcel and the Parcel constructor must handle
 * the nine fields in exactly the same order, because a Parcel stores values by position and not by
 * name. CREATOR is how the platform rebuilds an instance through that constructor, and the nested
 * entities are parcelled with their own formats.
 */
package com.calrelia.app.service.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class LocalDetailInfoEntity extends BaseMarker implements Parcelable {
    private String citycode;

    private String township;
    private String towncode;
    private String province;
    private String adcode;
    private StreetNumberEntity streetNumber;
    private String district;
    private String country;
    private List<BusinessAreasEntity> businessAreas;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }


    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getTowncode() {
        return towncode;
    }

    public void setTowncode(String towncode) {
        this.towncode = towncode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public StreetNumberEntity getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(StreetNumberEntity streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<BusinessAreasEntity> getBusinessAreas() {
        return businessAreas;
    }

    public void setBusinessAreas(List<BusinessAreasEntity> businessAreas) {
        this.businessAreas = businessAreas;
    }

    /**
     * Returning 0 says the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format; adding, removing or moving a field means changing the
     * Parcel constructor the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.citycode);
        dest.writeString(this.township);
        dest.writeString(this.towncode);
        dest.writeString(this.province);
        dest.writeString(this.adcode);
        // writeParcelable also records the class name, so a null streetNumber is written as null
        // and read back as null.
        dest.writeParcelable(this.streetNumber, flags);
        dest.writeString(this.district);
        dest.writeString(this.country);
        // A typed list is written without per-element class names, so the reader must supply
        // BusinessAreasEntity.CREATOR; a null list comes back as null, not as an empty list.
        dest.writeTypedList(this.businessAreas);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public LocalDetailInfoEntity() {
    }

    /**
     * Swapping two readString calls would not fail but would silently exchange the two values,
     * such as province and district.
     */
    protected LocalDetailInfoEntity(Parcel in) {
        this.citycode = in.readString();
        this.township = in.readString();
        this.towncode = in.readString();
        this.province = in.readString();
        this.adcode = in.readString();
        // The class loader lets the recorded class name of the street number be resolved when
        // unparcelling.
        this.streetNumber = in.readParcelable(StreetNumberEntity.class.getClassLoader());
        this.district = in.readString();
        this.country = in.readString();
        this.businessAreas = in.createTypedArrayList(BusinessAreasEntity.CREATOR);
    }

    /**
     * Used by the platform to recreate instances and arrays of this type from a Parcel.
     */
    public static final Creator<LocalDetailInfoEntity> CREATOR = new Creator<LocalDetailInfoEntity>() {
        @Override
        public LocalDetailInfoEntity createFromParcel(Parcel source) {
            return new LocalDetailInfoEntity(source);
        }

        @Override
        public LocalDetailInfoEntity[] newArray(int size) {
            return new LocalDetailInfoEntity[size];
        }
    };
}
