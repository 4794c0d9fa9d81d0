/*
 * Holds seven room fields: liveRoomId, online and state as ints, and liveRoomName, pic, sharePic
 * and stateMsg as strings. writeToParcel and the Parcel constructor alternate ints and strings in
 * the same order, and both must keep it.
 */
package com.calrelia.app.service.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class RoomInfoEntity extends BaseMarker implements Parcelable {

    private int liveRoomId;
    private String liveRoomName;
    /**
     * online and state are primitive ints, so they read as 0 when they were never set.
     */
    private int online;
    private String pic;
    private String sharePic;
    private int state;
    private String stateMsg;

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

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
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
        // Writing the fields in declaration order lets the Parcel constructor read them back in
        // that same order.
        dest.writeInt(this.liveRoomId);
        dest.writeString(this.liveRoomName);
        dest.writeInt(this.online);
        dest.writeString(this.pic);
        dest.writeString(this.sharePic);
        dest.writeInt(this.state);
        dest.writeString(this.stateMsg);
    }

    public RoomInfoEntity() {
    }

    /**
     * Any change to the field order here must match writeToParcel, or every later value would come
     * from the wrong slot.
     */
    protected RoomInfoEntity(Parcel in) {
        this.liveRoomId = in.readInt();
        this.liveRoomName = in.readString();
        this.online = in.readInt();
        this.pic = in.readString();
        this.sharePic = in.readString();
        this.state = in.readInt();
        this.stateMsg = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild RoomInfoEntity from a Parcel
     * or to size arrays of it.
     */
    public static final Creator<RoomInfoEntity> CREATOR = new Creator<RoomInfoEntity>() {
        @Override
        public RoomInfoEntity createFromParcel(Parcel source) {
            return new RoomInfoEntity(source);
        }

        @Override
        public RoomInfoEntity[] newArray(int size) {
            return new RoomInfoEntity[size];
        }
    };
}
