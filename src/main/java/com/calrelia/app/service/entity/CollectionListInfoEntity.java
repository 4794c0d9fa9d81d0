/*
 * Pairs a page of collected articles with its paging data and passes both through a Parcel. The
 * paging object goes first as a nested Parcelable, then the article list, which is rebuilt with
 * HomeColumnInfoEntity.CREATOR.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

/**
 * A page of collected articles (memberCollection/list); pageEntity is set by the presenter from
 * the same JSON.
 */
public class CollectionListInfoEntity extends BaseMarker implements Parcelable {
    /**
     * Null until set; writeParcelable and readParcelable carry a null through unchanged.
     */
    private PageEntity pageEntity;
    private List<HomeColumnInfoEntity> list;

    public CollectionListInfoEntity() {
    }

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
        // pageEntity must stay first and the list second to match the constructor's reads.
        dest.writeParcelable(this.pageEntity, flags);
        dest.writeTypedList(this.list);
    }

    protected CollectionListInfoEntity(Parcel in) {
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(HomeColumnInfoEntity.CREATOR);
    }

    public static final Creator<CollectionListInfoEntity> CREATOR = new Creator<CollectionListInfoEntity>() {
        @Override
        public CollectionListInfoEntity createFromParcel(Parcel source) {
            return new CollectionListInfoEntity(source);
        }

        @Override
        public CollectionListInfoEntity[] newArray(int size) {
            return new CollectionListInfoEntity[size];
        }
    };
}
