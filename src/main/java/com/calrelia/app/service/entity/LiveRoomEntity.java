/*
 * Describes a live room: its id, name, online value, picture url, state code and state text. It
 * can be copied through an Android Parcel and printed for logging. writeToParcel and the Parcel
 * constructor share one fixed field order, so both must change together.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间实体
 */
public class LiveRoomEntity implements Parcelable {
    private int liveRoomId;//直播间直播Id
    private String liveRoomName;//直播间名称
    /**
     * The int online is carried as-is; no range check is applied here.
     */
    private int online;
    private String pic;//url
    /**
     * state is an int code, and stateMsg holds its text description.
     */
    private int state;
    private String stateMsg;//状态描述

    public int getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(int liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: liveRoomId, liveRoomName, online, pic, state, stateMsg. The Parcel constructor
        // reads in this same sequence.
        dest.writeInt(this.liveRoomId);
        dest.writeString(this.liveRoomName);
        dest.writeInt(this.online);
        dest.writeString(this.pic);
        dest.writeInt(this.state);
        dest.writeString(this.stateMsg);
    }

    public LiveRoomEntity() {
    }

    /**
     * Values must be read in the exact order writeToParcel wrote them, because a Parcel holds no
     * field names.
     */
    protected LiveRoomEntity(Parcel in) {
        this.liveRoomId = in.readInt();
        this.liveRoomName = in.readString();
        this.online = in.readInt();
        this.pic = in.readString();
        this.state = in.readInt();
        this.stateMsg = in.readString();
    }

    public static final Parcelable.Creator<LiveRoomEntity> CREATOR = new Parcelable.Creator<LiveRoomEntity>() {
        @Override
        public LiveRoomEntity createFromParcel(Parcel source) {
            return new LiveRoomEntity(source);
        }

        @Override
        public LiveRoomEntity[] newArray(int size) {
            return new LiveRoomEntity[size];
        }
    };

    /**
     * String fields are wrapped in single quotes, and a null prints as the word null. For example,
     * id 5 and name A with everything else unset gives LiveRoomEntity{liveRoomId=5,
     * liveRoomName='A', online=0, pic='null', state=0, stateMsg='null'}.
     */
    @Override
    public String toString() {
        return "LiveRoomEntity{" +
                "liveRoomId=" + liveRoomId +
                ", liveRoomName='" + liveRoomName + '\'' +
                ", online=" + online +
                ", pic='" + pic + '\'' +
                ", state=" + state +
                ", stateMsg='" + stateMsg + '\'' +
                '}';
    }
}
