/*
 * Holds ten update-related fields with getters and setters and lets Android pass the object
 * between components as a Parcel. writeToParcel writes the fields in one fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. No field is checked or
 * derived here; values arrive through setters or the Parcel and leave unchanged.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class UpdateInfoEntity extends BaseMarker implements Parcelable {

    /**
     * Stored as a String, so no numeric check happens here, and null or empty values are kept as
     * given.
     */
    private String apkSize;
    private String channelId;
    private String md5sum;
    /**
     * The int fields stay 0 when the no-arg constructor is used and no setter runs.
     */
    private int state;
    private int upgradesCode;
    private String upgradesLink;
    private String upgradesText;
    private int upgradesType;
    private int versionCode;
    private String versionName;

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUpgradesCode() {
        return upgradesCode;
    }

    public void setUpgradesCode(int upgradesCode) {
        this.upgradesCode = upgradesCode;
    }

    public String getUpgradesLink() {
        return upgradesLink;
    }

    public void setUpgradesLink(String upgradesLink) {
        this.upgradesLink = upgradesLink;
    }

    public String getUpgradesText() {
        return upgradesText;
    }

    public void setUpgradesText(String upgradesText) {
        this.upgradesText = upgradesText;
    }

    public int getUpgradesType() {
        return upgradesType;
    }

    public void setUpgradesType(int upgradesType) {
        this.upgradesType = upgradesType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special-content flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: strings and ints interleave exactly as the Parcel
        // constructor reads them. Adding, removing or moving a field here needs the same change
        // there, or every later field is read from the wrong slot.
        dest.writeString(this.apkSize);
        dest.writeString(this.channelId);
        dest.writeString(this.md5sum);
        dest.writeInt(this.state);
        dest.writeInt(this.upgradesCode);
        dest.writeString(this.upgradesLink);
        dest.writeString(this.upgradesText);
        dest.writeInt(this.upgradesType);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
    }

    public UpdateInfoEntity() {
    }

    /**
     * Protected so that callers unparcel through CREATOR; strings written as null by writeString
     * come back as null.
     */
    protected UpdateInfoEntity(Parcel in) {
        this.apkSize = in.readString();
        this.channelId = in.readString();
        this.md5sum = in.readString();
        this.state = in.readInt();
        this.upgradesCode = in.readInt();
        this.upgradesLink = in.readString();
        this.upgradesText = in.readString();
        this.upgradesType = in.readInt();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding objects or arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<UpdateInfoEntity> CREATOR = new Parcelable.Creator<UpdateInfoEntity>() {
        @Override
        public UpdateInfoEntity createFromParcel(Parcel source) {
            return new UpdateInfoEntity(source);
        }

        @Override
        public UpdateInfoEntity[] newArray(int size) {
            return new UpdateInfoEntity[size];
        }
    };
}
