/*
 * Wraps a list of LiveStartInfoDetailEntity so the whole result can be passed through a Parcel or
 * printed. Each element is flattened by its own writeToParcel and rebuilt through
 * LiveStartInfoDetailEntity.CREATOR.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class LiveStartInfoEntity extends BaseMarker implements Parcelable {
    private List<LiveStartInfoDetailEntity> result;//直播间信息

    public List<LiveStartInfoDetailEntity> getResult() {
        return result;
    }

    public void setResult(List<LiveStartInfoDetailEntity> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null, while an empty list comes
        // back empty. Elements are stored without class names.
        dest.writeTypedList(this.result);
    }

    public LiveStartInfoEntity() {
    }

    protected LiveStartInfoEntity(Parcel in) {
        // Each element is rebuilt strictly as LiveStartInfoDetailEntity through its CREATOR.
        this.result = in.createTypedArrayList(LiveStartInfoDetailEntity.CREATOR);
    }

    public static final Parcelable.Creator<LiveStartInfoEntity> CREATOR = new Parcelable.Creator<LiveStartInfoEntity>() {
        @Override
        public LiveStartInfoEntity createFromParcel(Parcel source) {
            return new LiveStartInfoEntity(source);
        }

        @Override
        public LiveStartInfoEntity[] newArray(int size) {
            return new LiveStartInfoEntity[size];
        }
    };

    /**
     * List.toString calls each element's toString, so the output nests every detail and room; a
     * null list prints as result=null.
     */
    @Override
    public String toString() {
        return "LiveStartInfoEntity{" +
                "result=" + result +
                '}';
    }
}
