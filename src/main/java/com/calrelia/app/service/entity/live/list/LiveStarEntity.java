/*
 * Represents one star entry and parcels all of it: a name, picture, id and selection flag,
 * together with the LiveListEntity items under it. LiveDetailInfoEntity holds two lists of this
 * type, so parcelling a detail writes each star and, within it, each of its LiveListEntity items.
 */
package com.calrelia.app.service.entity.live.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class LiveStarEntity extends BaseMarker implements Parcelable {
    private List<LiveListEntity> liveList;
    private String starName;
    private String pic;
    private int starId;
    private boolean isSelected;

    public List<LiveListEntity> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveListEntity> liveList) {
        this.liveList = liveList;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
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
        // The nested list goes first and is written element by element through each
        // LiveListEntity's writeToParcel. The constructor must read it first with the
        // LiveListEntity CREATOR, or every later field would be read from the wrong offset.
        dest.writeTypedList(this.liveList);
        dest.writeString(this.starName);
        dest.writeString(this.pic);
        dest.writeInt(this.starId);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public LiveStarEntity() {
    }

    protected LiveStarEntity(Parcel in) {
        this.liveList = in.createTypedArrayList(LiveListEntity.CREATOR);
        this.starName = in.readString();
        this.pic = in.readString();
        this.starId = in.readInt();
        // The selection flag reads back as true for any nonzero byte, matching the 1 or 0 written
        // above.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveStarEntity> CREATOR = new Parcelable.Creator<LiveStarEntity>() {
        @Override
        public LiveStarEntity createFromParcel(Parcel source) {
            return new LiveStarEntity(source);
        }

        @Override
        public LiveStarEntity[] newArray(int size) {
            return new LiveStarEntity[size];
        }
    };
}
