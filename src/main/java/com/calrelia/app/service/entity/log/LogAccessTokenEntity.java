package com.calrelia.app.service.entity.log;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Holds the five strings of an access token response. Nothing here checks or parses them, so
 * Expiration stays raw text.
 */
public class LogAccessTokenEntity extends BaseMarker implements Parcelable {
    private String StatusCode;
    private String AccessKeySecret;
    private String AccessKeyId;
    private String Expiration;
    private String SecurityToken;

    /**
     * get {@link #StatusCode}
     *
     * @return String StatusCode
     */
    public String getStatusCode() {
        return StatusCode;
    }

    /**
     * set {@link #StatusCode}
     *
     * @param value String
     */
    public void setStatusCode(String value) {
        StatusCode = value;
    }

    /**
     * get {@link #AccessKeySecret}
     *
     * @return String AccessKeySecret
     */
    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    /**
     * set {@link #AccessKeySecret}
     *
     * @param value String
     */
    public void setAccessKeySecret(String value) {
        AccessKeySecret = value;
    }

    /**
     * get {@link #AccessKeyId}
     *
     * @return String AccessKeyId
     */
    public String getAccessKeyId() {
        return AccessKeyId;
    }

    /**
     * set {@link #AccessKeyId}
     *
     * @param value String
     */
    public void setAccessKeyId(String value) {
        AccessKeyId = value;
    }

    /**
     * get {@link #Expiration}
     *
     * @return String Expiration
     */
    public String getExpiration() {
        return Expiration;
    }

    /**
     * set {@link #Expiration}
     *
     * @param value String
     */
    public void setExpiration(String value) {
        Expiration = value;
    }

    /**
     * get {@link #SecurityToken}
     *
     * @return String SecurityToken
     */
    public String getSecurityToken() {
        return SecurityToken;
    }

    /**
     * set {@link #SecurityToken}
     *
     * @param value String
     */
    public void setSecurityToken(String value) {
        SecurityToken = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed order that the Parcel constructor reads back one for one.
     * Changing one side alone shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StatusCode);
        dest.writeString(this.AccessKeySecret);
        dest.writeString(this.AccessKeyId);
        dest.writeString(this.Expiration);
        dest.writeString(this.SecurityToken);
    }

    public LogAccessTokenEntity() {
    }

    /**
     * Read order must match writeToParcel: StatusCode, AccessKeySecret, AccessKeyId, Expiration,
     * SecurityToken. Any of them may be null.
     */
    protected LogAccessTokenEntity(Parcel in) {
        this.StatusCode = in.readString();
        this.AccessKeySecret = in.readString();
        this.AccessKeyId = in.readString();
        this.Expiration = in.readString();
        this.SecurityToken = in.readString();
    }

    public static final Parcelable.Creator<LogAccessTokenEntity> CREATOR = new Parcelable.Creator<LogAccessTokenEntity>() {
        @Override
        public LogAccessTokenEntity createFromParcel(Parcel source) {
            return new LogAccessTokenEntity(source);
        }

        @Override
        public LogAccessTokenEntity[] newArray(int size) {
            return new LogAccessTokenEntity[size];
        }
    };
}
