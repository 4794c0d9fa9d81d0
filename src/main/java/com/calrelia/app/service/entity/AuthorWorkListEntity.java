/*
 * Pairs a PageEntity with a list of AuthorWorkEntity items and makes the pair Parcelable. The page
 * object is written first and the list second, and the Parcel constructor reads them back in that
 * order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.List;

public class AuthorWorkListEntity extends BaseMarker implements Parcelable {

    private PageEntity pageEntity;
    private List<AuthorWorkEntity> list;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<AuthorWorkEntity> getList() {
        return list;
    }

    public void setList(List<AuthorWorkEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageEntity, flags);
        // A null list is written as -1 and reads back null; the elements are written untagged, so
        // they must be rebuilt with AuthorWorkEntity.CREATOR.
        dest.writeTypedList(this.list);
    }

    public AuthorWorkListEntity() {
    }

    protected AuthorWorkListEntity(Parcel in) {
        // PageEntity's class loader resolves the class name that writeParcelable stored; a null
        // page reads back as null.
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(AuthorWorkEntity.CREATOR);
    }

    public static final Parcelable.Creator<AuthorWorkListEntity> CREATOR = new Parcelable.Creator<AuthorWorkListEntity>() {
        @Override
        public AuthorWorkListEntity createFromParcel(Parcel source) {
            return new AuthorWorkListEntity(source);
        }

        @Override
        public AuthorWorkListEntity[] newArray(int size) {
            return new AuthorWorkListEntity[size];
        }
    };
}
