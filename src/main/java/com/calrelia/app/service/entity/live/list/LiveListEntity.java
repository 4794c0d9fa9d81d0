/*
 * Describes one live entry and copies it to and from an Android Parcel: an id, name and picture
 * plus two boolean flags, isHost and isSelected. writeToParcel and the Parcel constructor must
 * visit the five fields in the same order. LiveStarEntity and LiveDetailInfoEntity embed lists of
 * this type and read them back through its CREATOR.
 */
package com.calrelia.app.service.entity.live.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class LiveListEntity extends BaseMarker implements Parcelable {
    private int liveId;
    private String name;
    private String pic;
    private boolean isHost;
    private boolean isSelected;// 是否被选中

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.liveId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        // Each flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isHost ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public LiveListEntity() {
    }

    protected LiveListEntity(Parcel in) {
        this.liveId = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written above round-trips exactly; the two
        // byte reads must stay in isHost then isSelected order.
        this.isHost = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveListEntity> CREATOR = new Parcelable.Creator<LiveListEntity>() {
        @Override
        public LiveListEntity createFromParcel(Parcel source) {
            return new LiveListEntity(source);
        }

        @Override
        public LiveListEntity[] newArray(int size) {
            return new LiveListEntity[size];
        }
    };
}
