/*
 * Holds one page of CarSeriesStructureEntity models together with its PageEntity paging data, and
 * passes both through a Parcel. Unlike the other list holders, it writes the list with writeList,
 * which tags each element with its class, and reads it back into a new ArrayList.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系列 车型 车款列表
 */
public class CarSeriesStructureListEntity extends BaseMarker implements Parcelable {
    private PageEntity pageEntity;
    private List<CarSeriesStructureEntity> list;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<CarSeriesStructureEntity> getList() {
        return list;
    }

    public void setList(List<CarSeriesStructureEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageEntity, flags);
        // writeList stores each element through writeValue, so the reader needs the
        // CarSeriesStructureEntity class loader to resolve them.
        dest.writeList(this.list);
    }

    public CarSeriesStructureListEntity() {
    }

    protected CarSeriesStructureListEntity(Parcel in) {
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        // The list is created before readList fills it, so a null list written by writeToParcel is
        // read back as an empty list rather than null.
        this.list = new ArrayList<CarSeriesStructureEntity>();
        in.readList(this.list, CarSeriesStructureEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CarSeriesStructureListEntity> CREATOR = new Parcelable.Creator<CarSeriesStructureListEntity>() {
        @Override
        public CarSeriesStructureListEntity createFromParcel(Parcel source) {
            return new CarSeriesStructureListEntity(source);
        }

        @Override
        public CarSeriesStructureListEntity[] newArray(int size) {
            return new CarSeriesStructureListEntity[size];
        }
    };
}
