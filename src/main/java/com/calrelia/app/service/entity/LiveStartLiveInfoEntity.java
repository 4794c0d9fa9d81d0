/*
 * Holds a live id together with the strings k and v and the int t, and can be parcelled and
 * printed. The Parcel layout is k, liveId, t, v. writeToParcel and the Parcel constructor must
 * keep that order identical, or values would land in the wrong fields without any error.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class LiveStartLiveInfoEntity extends BaseMarker implements Parcelable {
    private String k;
    private int liveId;
    private int t;
    private String v;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String, int, int, string: reordering the two ints on only one side would silently swap
        // liveId and t.
        dest.writeString(this.k);
        dest.writeInt(this.liveId);
        dest.writeInt(this.t);
        dest.writeString(this.v);
    }

    public LiveStartLiveInfoEntity() {
    }

    /**
     * Reads in the same sequence writeToParcel used; a null k or v is restored as null.
     */
    protected LiveStartLiveInfoEntity(Parcel in) {
        this.k = in.readString();
        this.liveId = in.readInt();
        this.t = in.readInt();
        this.v = in.readString();
    }

    public static final Parcelable.Creator<LiveStartLiveInfoEntity> CREATOR = new Parcelable.Creator<LiveStartLiveInfoEntity>() {
        @Override
        public LiveStartLiveInfoEntity createFromParcel(Parcel source) {
            return new LiveStartLiveInfoEntity(source);
        }

        @Override
        public LiveStartLiveInfoEntity[] newArray(int size) {
            return new LiveStartLiveInfoEntity[size];
        }
    };

    /**
     * k and v are printed in single quotes, while liveId and t are printed bare.
     */
    @Override
    public String toString() {
        return "LiveStartLiveInfoEntity{" +
                "k='" + k + '\'' +
                ", liveId=" + liveId +
                ", t=" + t +
                ", v='" + v + '\'' +
                '}';
    }
}
