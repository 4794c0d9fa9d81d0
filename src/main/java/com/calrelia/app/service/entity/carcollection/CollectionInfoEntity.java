/*
 * Holds one page of collection detail entries along with its paging data, and copies both to and
 * from a Parcel. writeToParcel writes the page data first and the list second. The Parcel
 * constructor, reached through CREATOR, must read them back in that same order.
 */
package com.calrelia.app.service.entity.carcollection;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.PageEntity;

import java.util.List;

public class CollectionInfoEntity extends BaseMarker implements Parcelable {
    private PageEntity pageEntity;
    private List<CollectionDetailEntity> list;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<CollectionDetailEntity> getList() {
        return list;
    }

    public void setList(List<CollectionDetailEntity> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageEntity, flags);
        dest.writeTypedList(this.list);
    }

    public CollectionInfoEntity() {
    }

    protected CollectionInfoEntity(Parcel in) {
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        // writeTypedList stores no class names for the elements, so CollectionDetailEntity.CREATOR
        // rebuilds each item. A null list is written as a count of -1 and comes back as null.
        this.list = in.createTypedArrayList(CollectionDetailEntity.CREATOR);
    }

    public static final Creator<CollectionInfoEntity> CREATOR = new Creator<CollectionInfoEntity>() {
        @Override
        public CollectionInfoEntity createFromParcel(Parcel source) {
            return new CollectionInfoEntity(source);
        }

        @Override
        public CollectionInfoEntity[] newArray(int size) {
            return new CollectionInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
