/*
 * Holds nine values and copies them through Parcel and into toString text. Six are strings: k, v,
 * vid, shareLink, pushK and pushV. Three are ints: liveId, t and up. Writes and reads interleave
 * strings and ints in the order k, liveId, t, up, v, vid, shareLink, pushK, pushV, so any change
 * to one side must be made the same way on the other.
 */
package com.calrelia.app.service.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * 传送规则实体
 */
public class LiveInfoDetailEntity extends BaseMarker implements Parcelable {

    private String k;
    /**
     * liveId, t and up are primitive ints, so they hold 0 rather than null when unset, both before
     * and after parceling.
     */
    private int liveId;
    private int t;
    private int up;
    private String v;
    private String vid;
    private String shareLink;
    private String pushK;
    private String pushV;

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

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getPushK() {
        return pushK;
    }

    public void setPushK(String pushK) {
        this.pushK = pushK;
    }

    public String getPushV() {
        return pushV;
    }

    public void setPushV(String pushV) {
        this.pushV = pushV;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor depends on this exact sequence. Moving one int past a string
        // would misread every following field.
        dest.writeString(this.k);
        dest.writeInt(this.liveId);
        dest.writeInt(this.t);
        dest.writeInt(this.up);
        dest.writeString(this.v);
        dest.writeString(this.vid);
        dest.writeString(this.shareLink);
        dest.writeString(this.pushK);
        dest.writeString(this.pushV);
    }

    public LiveInfoDetailEntity() {
    }

    /**
     * Reads mirror the writes one for one, ints with readInt and strings with readString.
     */
    protected LiveInfoDetailEntity(Parcel in) {
        this.k = in.readString();
        this.liveId = in.readInt();
        this.t = in.readInt();
        this.up = in.readInt();
        this.v = in.readString();
        this.vid = in.readString();
        this.shareLink = in.readString();
        this.pushK = in.readString();
        this.pushV = in.readString();
    }

    public static final Creator<LiveInfoDetailEntity> CREATOR = new Creator<LiveInfoDetailEntity>() {
        @Override
        public LiveInfoDetailEntity createFromParcel(Parcel source) {
            return new LiveInfoDetailEntity(source);
        }

        @Override
        public LiveInfoDetailEntity[] newArray(int size) {
            return new LiveInfoDetailEntity[size];
        }
    };

    @Override
    public String toString() {
        // With k set to "a", liveId set to 7 and nothing else set, the text starts
        // LiveInfoDetailEntity{k='a', liveId=7, t=0, up=0, v='null'. Null strings appear as the
        // quoted word null.
        return "LiveInfoDetailEntity{" +
                "k='" + k + '\'' +
                ", liveId=" + liveId +
                ", t=" + t +
                ", up=" + up +
                ", v='" + v + '\'' +
                ", vid='" + vid + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", pushK='" + pushK + '\'' +
                ", pushV='" + pushV + '\'' +
                '}';
    }
}
