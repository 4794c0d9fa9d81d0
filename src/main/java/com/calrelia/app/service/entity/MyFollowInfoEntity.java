/*
 * Links an AuthorInfoEntity to a member id and an author id (sysUserId), and can be parcelled. The
 * nested author is written first, with its class name, and the two ints follow. The Parcel
 * constructor reads the three values back in that order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class MyFollowInfoEntity extends BaseMarker implements Parcelable {
    private AuthorInfoEntity author;
    private int memberId;
    private int sysUserId;//作者Id

    public AuthorInfoEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfoEntity author) {
        this.author = author;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null author is written as a marker and restored as null; otherwise AuthorInfoEntity
        // flattens itself.
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.memberId);
        dest.writeInt(this.sysUserId);
    }

    public MyFollowInfoEntity() {
    }

    protected MyFollowInfoEntity(Parcel in) {
        // The AuthorInfoEntity class loader resolves the stored class name; memberId and sysUserId
        // must then be read in that order.
        this.author = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
        this.memberId = in.readInt();
        this.sysUserId = in.readInt();
    }

    public static final Parcelable.Creator<MyFollowInfoEntity> CREATOR = new Parcelable.Creator<MyFollowInfoEntity>() {
        @Override
        public MyFollowInfoEntity createFromParcel(Parcel source) {
            return new MyFollowInfoEntity(source);
        }

        @Override
        public MyFollowInfoEntity[] newArray(int size) {
            return new MyFollowInfoEntity[size];
        }
    };
}
