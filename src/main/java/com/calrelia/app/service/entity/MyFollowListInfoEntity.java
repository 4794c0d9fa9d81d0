/*
 * Holds one page of authors: the list of AuthorInfoEntity plus its PageEntity. It can be
 * parcelled. The Parcel layout puts pageEntity first and the list second, the reverse of the field
 * declarations, and the Parcel constructor must keep that order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class MyFollowListInfoEntity extends BaseMarker implements Parcelable {
    private List<AuthorInfoEntity> list;
    private PageEntity pageEntity;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<AuthorInfoEntity> getList() {
        return list;
    }

    public void setList(List<AuthorInfoEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pageEntity is written with its class name; a null value is recorded as a marker.
        dest.writeParcelable(this.pageEntity, flags);
        // The list is written without element class names, and a null list is restored as null.
        dest.writeTypedList(this.list);
    }

    public MyFollowListInfoEntity() {
    }

    protected MyFollowListInfoEntity(Parcel in) {
        // Read first, matching writeToParcel; reading the list first would misinterpret the bytes.
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(AuthorInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<MyFollowListInfoEntity> CREATOR = new Parcelable.Creator<MyFollowListInfoEntity>() {
        @Override
        public MyFollowListInfoEntity createFromParcel(Parcel source) {
            return new MyFollowListInfoEntity(source);
        }

        @Override
        public MyFollowListInfoEntity[] newArray(int size) {
            return new MyFollowListInfoEntity[size];
        }
    };
}
