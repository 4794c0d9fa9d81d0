/*
 * Holds one page of HomeColumnInfoEntity items with its PageEntity and moves both through a
 * Parcel, page data first and list second.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class ColumnContentEntity extends BaseMarker implements Parcelable {

    private PageEntity pageEntity;
    private List<HomeColumnInfoEntity> list;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<HomeColumnInfoEntity> getList() {
        return list;
    }

    public void setList(List<HomeColumnInfoEntity> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pageEntity is written with its class name so readParcelable can pick the right CREATOR;
        // a null page is stored and read back as null.
        dest.writeParcelable(this.pageEntity, flags);
        dest.writeTypedList(this.list);
    }

    public ColumnContentEntity() {
    }

    protected ColumnContentEntity(Parcel in) {
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        // The list comes back as a new ArrayList built by HomeColumnInfoEntity.CREATOR, or as null
        // when it was null at write time.
        this.list = in.createTypedArrayList(HomeColumnInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<ColumnContentEntity> CREATOR = new Parcelable.Creator<ColumnContentEntity>() {
        @Override
        public ColumnContentEntity createFromParcel(Parcel source) {
            return new ColumnContentEntity(source);
        }

        @Override
        public ColumnContentEntity[] newArray(int size) {
            return new ColumnContentEntity[size];
        }
    };
}
