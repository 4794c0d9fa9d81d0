/*
 * Holds one author record as mutable fields and makes it Parcelable; ArticleDetailEntity and
 * ArticleSourceEntity embed it through writeParcelable and readParcelable. writeToParcel and the
 * Parcel constructor must list the eight fields in the same order and with the same widths.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class AuthorInfoEntity extends BaseMarker implements Parcelable {

    private int authorId;
    private String authorName;
    private String brief;
    private int fansNum;
    /**
     * This field is stored as a boolean but parcelled as a single byte.
     */
    private boolean follow;
    private String pic;
    private int workNum;
    private String shareLink;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getWorkNum() {
        return workNum;
    }

    public void setWorkNum(int workNum) {
        this.workNum = workNum;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the stream and must match the constructor; the follow flag goes
        // out as 1 or 0.
        dest.writeInt(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.brief);
        dest.writeInt(this.fansNum);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeString(this.pic);
        dest.writeInt(this.workNum);
        dest.writeString(this.shareLink);
    }

    public AuthorInfoEntity() {
    }

    /**
     * Reads the fields back in write order and takes any nonzero byte for follow as true.
     */
    protected AuthorInfoEntity(Parcel in) {
        this.authorId = in.readInt();
        this.authorName = in.readString();
        this.brief = in.readString();
        this.fansNum = in.readInt();
        this.follow = in.readByte() != 0;
        this.pic = in.readString();
        this.workNum = in.readInt();
        this.shareLink = in.readString();
    }

    /**
     * readParcelable in the article entities uses this CREATOR after it resolves the stored class
     * name; newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<AuthorInfoEntity> CREATOR = new Parcelable.Creator<AuthorInfoEntity>() {
        @Override
        public AuthorInfoEntity createFromParcel(Parcel source) {
            return new AuthorInfoEntity(source);
        }

        @Override
        public AuthorInfoEntity[] newArray(int size) {
            return new AuthorInfoEntity[size];
        }
    };
}
