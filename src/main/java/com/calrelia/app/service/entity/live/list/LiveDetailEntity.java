/*
 * Holds one live room entry and lets it travel through an Android Parcel: room id and name,
 * picture, numeric state with its message, an online count and a nested LiveDetailInfoEntity.
 * writeToParcel and the Parcel constructor handle the seven fields in one fixed order. CREATOR is
 * the hook the framework calls to rebuild an instance. A field added on one side must be added at
 * the same position on the other, or every later read lands on the wrong value.
 */
package com.calrelia.app.service.entity.live.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class LiveDetailEntity extends BaseMarker implements Parcelable {

    private LiveDetailInfoEntity detailInfo;
    private int liveRoomId;
    private String liveRoomName;
    private String pic;
    private int state;
    private String stateMsg;
    private int online;

    public LiveDetailInfoEntity getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(LiveDetailInfoEntity detailInfo) {
        this.detailInfo = detailInfo;
    }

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

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its data, and
        // readParcelable uses that name to find the creator; a null detailInfo is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.detailInfo, flags);
        dest.writeInt(this.liveRoomId);
        dest.writeString(this.liveRoomName);
        dest.writeString(this.pic);
        dest.writeInt(this.state);
        dest.writeString(this.stateMsg);
        dest.writeInt(this.online);
    }

    public LiveDetailEntity() {
    }

    protected LiveDetailEntity(Parcel in) {
        // The class loader of LiveDetailInfoEntity is passed so the recorded class name can be
        // resolved to its CREATOR.
        this.detailInfo = in.readParcelable(LiveDetailInfoEntity.class.getClassLoader());
        this.liveRoomId = in.readInt();
        this.liveRoomName = in.readString();
        this.pic = in.readString();
        this.state = in.readInt();
        this.stateMsg = in.readString();
        this.online = in.readInt();
    }

    public static final Parcelable.Creator<LiveDetailEntity> CREATOR = new Parcelable.Creator<LiveDetailEntity>() {
        @Override
        public LiveDetailEntity createFromParcel(Parcel source) {
            return new LiveDetailEntity(source);
        }

        @Override
        public LiveDetailEntity[] newArray(int size) {
            return new LiveDetailEntity[size];
        }
    };
}
