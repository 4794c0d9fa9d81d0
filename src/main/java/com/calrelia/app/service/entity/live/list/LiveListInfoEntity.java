/*
 * Wraps one page of live room results as a PageEntity and a list of LiveDetailEntity, parcelled in
 * that order. Writing it walks down through every LiveDetailEntity and the detail tree each one
 * holds, and reading rebuilds the same tree.
 */
package com.calrelia.app.service.entity.live.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.PageEntity;

import java.util.List;

public class LiveListInfoEntity extends BaseMarker implements Parcelable{

    private PageEntity mPage;
    private List<LiveDetailEntity> list;

    public PageEntity getmPage() {
        return mPage;
    }

    public void setmPage(PageEntity mPage) {
        this.mPage = mPage;
    }

    public List<LiveDetailEntity> getList() {
        return list;
    }

    public void setList(List<LiveDetailEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page object is written with its class name through writeParcelable, while the list
        // uses writeTypedList, so the constructor must read them back with readParcelable and
        // createTypedArrayList respectively.
        dest.writeParcelable(this.mPage, flags);
        dest.writeTypedList(this.list);
    }

    public LiveListInfoEntity() {
    }

    protected LiveListInfoEntity(Parcel in) {
        this.mPage = in.readParcelable(PageEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(LiveDetailEntity.CREATOR);
    }

    public static final Parcelable.Creator<LiveListInfoEntity> CREATOR = new Parcelable.Creator<LiveListInfoEntity>() {
        @Override
        public LiveListInfoEntity createFromParcel(Parcel source) {
            return new LiveListInfoEntity(source);
        }

        @Override
        public LiveListInfoEntity[] newArray(int size) {
            return new LiveListInfoEntity[size];
        }
    };
}
