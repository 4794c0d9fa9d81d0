/*
 * Holds one page of MyCommentDetailInfoEntity records with its paging data and copies them to and
 * from a Parcel. Page data goes first and the list second, and the Parcel constructor, reached
 * through CREATOR, reads them in that order.
 */
package com.calrelia.app.service.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.PageEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCommentInfoEntity extends BaseMarker implements Parcelable {
    private PageEntity pageEntity;
    private List<MyCommentDetailInfoEntity> list;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<MyCommentDetailInfoEntity> getList() {
        return list;
    }

    public void setList(List<MyCommentDetailInfoEntity> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageEntity, flags);
        // writeList sends each record through the generic value writer along with its class name.
        // The reader therefore rebuilds the items by class loader rather than from a CREATOR
        // argument.
        dest.writeList(this.list);
    }

    public MyCommentInfoEntity() {
    }

    protected MyCommentInfoEntity(Parcel in) {
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        // A fresh list is always assigned before readList fills it, so getList does not return
        // null after unparceling.
        this.list = new ArrayList<>();
        in.readList(this.list, MyCommentDetailInfoEntity.class.getClassLoader());
    }

    public static final Creator<MyCommentInfoEntity> CREATOR = new Creator<MyCommentInfoEntity>() {
        @Override
        public MyCommentInfoEntity createFromParcel(Parcel source) {
            return new MyCommentInfoEntity(source);
        }

        @Override
        public MyCommentInfoEntity[] newArray(int size) {
            return new MyCommentInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
