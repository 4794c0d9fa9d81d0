/*
 * Carries a live room status update and makes it parcelable: a numeric state, its message and the
 * room id. The three fields cross the Parcel as int, string, int, in the same order on both sides.
 */
package com.calrelia.app.service.entity.live.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class LiveStatusEntity extends BaseMarker implements Parcelable {

    private int state;
    private String stateMsg;
    private int liveRoomId;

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

    public int getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(int liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // state is written before liveRoomId and the constructor reads them in the same order.
        // Both are ints, so swapping either side would silently exchange the two values rather
        // than fail.
        dest.writeInt(this.state);
        dest.writeString(this.stateMsg);
        dest.writeInt(this.liveRoomId);
    }

    public LiveStatusEntity() {
    }

    protected LiveStatusEntity(Parcel in) {
        this.state = in.readInt();
        this.stateMsg = in.readString();
        this.liveRoomId = in.readInt();
    }

    public static final Creator<LiveStatusEntity> CREATOR = new Creator<LiveStatusEntity>() {
        @Override
        public LiveStatusEntity createFromParcel(Parcel source) {
            return new LiveStatusEntity(source);
        }

        @Override
        public LiveStatusEntity[] newArray(int size) {
            return new LiveStatusEntity[size];
        }
    };
}
