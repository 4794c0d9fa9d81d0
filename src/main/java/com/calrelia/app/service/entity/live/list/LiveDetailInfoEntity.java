/*
 * Groups the content behind one live room and makes the group parcelable: two lists of
 * LiveStarEntity, a main LiveListEntity and a list of sub entries. Each nested element has its own
 * writeToParcel and CREATOR, so writing this object writes the whole tree beneath it, and reading
 * rebuilds it in the same order.
 */
package com.calrelia.app.service.entity.live.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class LiveDetailInfoEntity extends BaseMarker implements Parcelable {
    private List<LiveStarEntity> liveStar2;
    private List<LiveStarEntity> liveStar1;
    private LiveListEntity liveMain;
    private List<LiveListEntity> liveSub;

    public List<LiveStarEntity> getLiveStar2() {
        return liveStar2;
    }

    public void setLiveStar2(List<LiveStarEntity> liveStar2) {
        this.liveStar2 = liveStar2;
    }

    public List<LiveStarEntity> getLiveStar1() {
        return liveStar1;
    }

    public void setLiveStar1(List<LiveStarEntity> liveStar1) {
        this.liveStar1 = liveStar1;
    }

    public LiveListEntity getLiveMain() {
        return liveMain;
    }

    public void setLiveMain(LiveListEntity liveMain) {
        this.liveMain = liveMain;
    }

    public List<LiveListEntity> getLiveSub() {
        return liveSub;
    }

    public void setLiveSub(List<LiveListEntity> liveSub) {
        this.liveSub = liveSub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the element count and then each element without a class name, so
        // the reader must supply the matching CREATOR; a null list is stored as count -1.
        dest.writeTypedList(this.liveStar2);
        dest.writeTypedList(this.liveStar1);
        dest.writeParcelable(this.liveMain, flags);
        dest.writeTypedList(this.liveSub);
    }

    public LiveDetailInfoEntity() {
    }

    protected LiveDetailInfoEntity(Parcel in) {
        // liveStar2 is read before liveStar1 because that is the write order; createTypedArrayList
        // returns null for a count of -1, so a null list stays null rather than becoming empty.
        this.liveStar2 = in.createTypedArrayList(LiveStarEntity.CREATOR);
        this.liveStar1 = in.createTypedArrayList(LiveStarEntity.CREATOR);
        this.liveMain = in.readParcelable(LiveListEntity.class.getClassLoader());
        this.liveSub = in.createTypedArrayList(LiveListEntity.CREATOR);
    }

    public static final Parcelable.Creator<LiveDetailInfoEntity> CREATOR = new Parcelable.Creator<LiveDetailInfoEntity>() {
        @Override
        public LiveDetailInfoEntity createFromParcel(Parcel source) {
            return new LiveDetailInfoEntity(source);
        }

        @Override
        public LiveDetailInfoEntity[] newArray(int size) {
            return new LiveDetailInfoEntity[size];
        }
    };
}
