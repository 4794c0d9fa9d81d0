/*
 * Pairs one LiveRoomEntity with a live id and can be parcelled and printed. The nested room is
 * written first, with its class name, and the int follows. The Parcel constructor reads them back
 * in that order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class LiveStartInfoDetailEntity extends BaseMarker implements Parcelable {
    private LiveRoomEntity listRoom;//直播间详情
    private int liveId;//直播Id

    public LiveRoomEntity getListRoom() {
        return listRoom;
    }

    public void setListRoom(LiveRoomEntity listRoom) {
        this.listRoom = listRoom;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null room is written as a marker, so reading it yields null instead of failing. A
        // non-null room is flattened by its own writeToParcel.
        dest.writeParcelable(this.listRoom, flags);
        dest.writeInt(this.liveId);
    }

    public LiveStartInfoDetailEntity() {
    }

    protected LiveStartInfoDetailEntity(Parcel in) {
        // The LiveRoomEntity class loader resolves the class name stored by writeParcelable;
        // liveId must then be read second.
        this.listRoom = in.readParcelable(LiveRoomEntity.class.getClassLoader());
        this.liveId = in.readInt();
    }

    public static final Parcelable.Creator<LiveStartInfoDetailEntity> CREATOR = new Parcelable.Creator<LiveStartInfoDetailEntity>() {
        @Override
        public LiveStartInfoDetailEntity createFromParcel(Parcel source) {
            return new LiveStartInfoDetailEntity(source);
        }

        @Override
        public LiveStartInfoDetailEntity[] newArray(int size) {
            return new LiveStartInfoDetailEntity[size];
        }
    };

    /**
     * The room part is produced by LiveRoomEntity.toString, so the nested fields appear inline.
     */
    @Override
    public String toString() {
        return "LiveStartInfoDetailEntity{" +
                "listRoom=" + listRoom +
                ", liveId=" + liveId +
                '}';
    }
}
