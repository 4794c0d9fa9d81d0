/*
 * Holds four strings, fd, hd, ld and sd, which HomeColumnInfoEntity keeps as its multi-definition
 * video URLs, and makes them Parcelable. Any of the four may be null. writeToParcel writes them in
 * the order fd, hd, ld, sd, and the Parcel constructor reads them in that same order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class DefinitionUrlEntity extends BaseMarker implements Parcelable {
    private String fd;
    private String hd;
    private String ld;
    private String sd;

    public String getFd() {
        return fd;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fd);
        dest.writeString(this.hd);
        dest.writeString(this.ld);
        dest.writeString(this.sd);
    }

    public DefinitionUrlEntity() {
    }

    /**
     * All four fields are strings, so if the read order here ever differed from the write order,
     * nothing would fail. Each URL would simply land in the wrong field. For example, reading hd
     * first would give fd the hd value.
     */
    protected DefinitionUrlEntity(Parcel in) {
        this.fd = in.readString();
        this.hd = in.readString();
        this.ld = in.readString();
        this.sd = in.readString();
    }

    public static final Creator<DefinitionUrlEntity> CREATOR = new Creator<DefinitionUrlEntity>() {
        @Override
        public DefinitionUrlEntity createFromParcel(Parcel source) {
            return new DefinitionUrlEntity(source);
        }

        @Override
        public DefinitionUrlEntity[] newArray(int size) {
            return new DefinitionUrlEntity[size];
        }
    };
}
