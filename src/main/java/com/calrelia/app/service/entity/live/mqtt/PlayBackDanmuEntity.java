/*
 * Wraps one page of playback entries as a PageEntity and a list of PlayBackDanmuDetailEntity. The
 * pair crosses an Android Parcel as page then list, and toJson turns the same object into a JSON
 * string through Gson.
 */
package com.calrelia.app.service.entity.live.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.PageEntity;

import java.util.List;

public class PlayBackDanmuEntity extends BaseMarker implements Parcelable {

    private PageEntity mPage;
    private List<PlayBackDanmuDetailEntity> list;

    public PageEntity getmPage() {
        return mPage;
    }

    public void setmPage(PageEntity mPage) {
        this.mPage = mPage;
    }

    public List<PlayBackDanmuDetailEntity> getList() {
        return list;
    }

    public void setList(List<PlayBackDanmuDetailEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mPage, flags);
        dest.writeTypedList(this.list);
    }

    public PlayBackDanmuEntity() {
    }

    protected PlayBackDanmuEntity(Parcel in) {
        this.mPage = in.readParcelable(PageEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(PlayBackDanmuDetailEntity.CREATOR);
    }

    public static final Parcelable.Creator<PlayBackDanmuEntity> CREATOR = new Parcelable.Creator<PlayBackDanmuEntity>() {
        @Override
        public PlayBackDanmuEntity createFromParcel(Parcel source) {
            return new PlayBackDanmuEntity(source);
        }

        @Override
        public PlayBackDanmuEntity[] newArray(int size) {
            return new PlayBackDanmuEntity[size];
        }
    };

    /**
     * Gson builds a fresh instance with default settings and serialises fields by reflection. The
     * keys are therefore the field names mPage and list, null fields are left out, and the static
     * CREATOR is skipped.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
