/*
 * Holds a recommended list of HomeColumnInfoEntity items plus one HomeColumnInfoEntity describing
 * that list, so Android can pass both between components as a Parcelable. writeToParcel writes the
 * list first and the single entry second. The Parcel constructor reads them back in that same
 * order, so the two sides must change together.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class ColumnsRecommendEntity extends BaseMarker implements Parcelable {
    public List<HomeColumnInfoEntity> getRecommendLists() {
        return recommendLists;
    }

    public void setRecommendLists(List<HomeColumnInfoEntity> recommendLists) {
        this.recommendLists = recommendLists;
    }

    public HomeColumnInfoEntity getListInfo() {
        return listInfo;
    }

    public void setListInfo(HomeColumnInfoEntity listInfo) {
        this.listInfo = listInfo;
    }

    private List<HomeColumnInfoEntity> recommendLists;

    private HomeColumnInfoEntity listInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and then each element's own fields, with no class names.
        // For that reason, createTypedArrayList in the constructor rebuilds the elements through
        // HomeColumnInfoEntity.CREATOR, and a null list comes back as null.
        dest.writeTypedList(this.recommendLists);
        dest.writeParcelable(this.listInfo, flags);
    }

    public ColumnsRecommendEntity() {
    }

    protected ColumnsRecommendEntity(Parcel in) {
        this.recommendLists = in.createTypedArrayList(HomeColumnInfoEntity.CREATOR);
        this.listInfo = in.readParcelable(HomeColumnInfoEntity.class.getClassLoader());
    }

    public static final Creator<ColumnsRecommendEntity> CREATOR = new Creator<ColumnsRecommendEntity>() {
        @Override
        public ColumnsRecommendEntity createFromParcel(Parcel source) {
            return new ColumnsRecommendEntity(source);
        }

        @Override
        public ColumnsRecommendEntity[] newArray(int size) {
            return new ColumnsRecommendEntity[size];
        }
    };
}
