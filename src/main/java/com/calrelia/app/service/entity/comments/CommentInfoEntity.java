/*
 * Holds one page of comments with its paging data and copies them to and from a Parcel. The page
 * data is written first and the comment list second, and the Parcel constructor, called through
 * CREATOR, reads them in that order.
 */
package com.calrelia.app.service.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.PageEntity;

import java.util.List;

public class CommentInfoEntity extends BaseMarker implements Parcelable {
    private PageEntity pageEntity;
    private List<CommentEntity> list;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<CommentEntity> getList() {
        return list;
    }

    public void setList(List<CommentEntity> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageEntity, flags);
        dest.writeTypedList(this.list);
    }

    public CommentInfoEntity() {
    }

    protected CommentInfoEntity(Parcel in) {
        this.pageEntity = in.readParcelable(PageEntity.class.getClassLoader());
        // writeTypedList omits element class names, so CommentEntity.CREATOR is supplied to
        // rebuild each comment, including its nested list. A null list round-trips as null.
        this.list = in.createTypedArrayList(CommentEntity.CREATOR);
    }

    public static final Creator<CommentInfoEntity> CREATOR = new Creator<CommentInfoEntity>() {
        @Override
        public CommentInfoEntity createFromParcel(Parcel source) {
            return new CommentInfoEntity(source);
        }

        @Override
        public CommentInfoEntity[] newArray(int size) {
            return new CommentInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
