/*
 * Holds one playback entry and parcels it: a room id, a nested DanmuEntity and a message string,
 * in that order. PlayBackDanmuEntity keeps a list of these and writes each one through this
 * class's writeToParcel.
 */
package com.calrelia.app.service.entity.live.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class PlayBackDanmuDetailEntity extends BaseMarker implements Parcelable{

    private int liveRoomId;
    private DanmuEntity msgInfo;
    private String msg;

    public int getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(int liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public DanmuEntity getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(DanmuEntity msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.liveRoomId);
        // msgInfo goes through writeParcelable, so its class name is stored and a null msgInfo
        // comes back as null. The read below passes DanmuEntity's class loader to resolve that
        // name.
        dest.writeParcelable(this.msgInfo, flags);
        dest.writeString(this.msg);
    }

    public PlayBackDanmuDetailEntity() {
    }

    protected PlayBackDanmuDetailEntity(Parcel in) {
        this.liveRoomId = in.readInt();
        this.msgInfo = in.readParcelable(DanmuEntity.class.getClassLoader());
        this.msg = in.readString();
    }

    public static final Creator<PlayBackDanmuDetailEntity> CREATOR = new Creator<PlayBackDanmuDetailEntity>() {
        @Override
        public PlayBackDanmuDetailEntity createFromParcel(Parcel source) {
            return new PlayBackDanmuDetailEntity(source);
        }

        @Override
        public PlayBackDanmuDetailEntity[] newArray(int size) {
            return new PlayBackDanmuDetailEntity[size];
        }
    };
}
