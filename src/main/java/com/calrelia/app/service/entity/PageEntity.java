/*
 * Keeps the four paging counters of a list result and copies them through a Parcel as four ints in
 * a fixed order, so they can travel inside CollectionListInfoEntity.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * Paging of a list result, read from the same JSON object as the list:
 * {"pageNo":1,"pageSize":20,"totalPage":3,"totalCount":45,"list":[...]}. No more pages when
 * pageNo >= totalPage.
 */
public class PageEntity extends BaseMarker implements Parcelable {
    /**
     * With the rule in the class note, pageNo 2 of totalPage 3 leaves one more page, and pageNo 3
     * ends paging.
     */
    private int pageNo;
    private int pageSize;
    private int totalPage;
    /**
     * In the class note's example, 45 items at 20 per page fill 3 pages: 20, 20 and 5.
     */
    private int totalCount;

    public PageEntity() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four are ints, so this order must match the constructor exactly; a swap would not
        // fail, only mix up the counters.
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.totalCount);
    }

    protected PageEntity(Parcel in) {
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.totalPage = in.readInt();
        this.totalCount = in.readInt();
    }

    public static final Creator<PageEntity> CREATOR = new Creator<PageEntity>() {
        @Override
        public PageEntity createFromParcel(Parcel source) {
            return new PageEntity(source);
        }

        @Override
        public PageEntity[] newArray(int size) {
            return new PageEntity[size];
        }
    };
}
