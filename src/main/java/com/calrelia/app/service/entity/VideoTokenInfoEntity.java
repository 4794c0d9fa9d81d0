/*
 * Carries five values around a video access token, with getters and setters, and flattens them
 * into an Android Parcel. writeToParcel and the Parcel constructor handle the fields in the same
 * order. CREATOR is the entry point Android uses to rebuild the object.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class VideoTokenInfoEntity extends BaseMarker implements Parcelable {

    private String accessToken;
    private String expiration;
    /**
     * This flag travels through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean state;

    private String accessId;
    private String accessAecret;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessAecret() {
        return accessAecret;
    }

    public void setAccessAecret(String accessAecret) {
        this.accessAecret = accessAecret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the Parcel constructor field for field. The state byte sits between
        // the expiration and accessId strings, so moving it on one side only shifts every later
        // read.
        dest.writeString(this.accessToken);
        dest.writeString(this.expiration);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeString(this.accessId);
        dest.writeString(this.accessAecret);
    }

    public VideoTokenInfoEntity() {
    }

    protected VideoTokenInfoEntity(Parcel in) {
        this.accessToken = in.readString();
        this.expiration = in.readString();
        // Any non-zero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.state = in.readByte() != 0;
        this.accessId = in.readString();
        this.accessAecret = in.readString();
    }

    public static final Parcelable.Creator<VideoTokenInfoEntity> CREATOR = new Parcelable.Creator<VideoTokenInfoEntity>() {
        @Override
        public VideoTokenInfoEntity createFromParcel(Parcel source) {
            return new VideoTokenInfoEntity(source);
        }

        @Override
        public VideoTokenInfoEntity[] newArray(int size) {
            return new VideoTokenInfoEntity[size];
        }
    };
}
