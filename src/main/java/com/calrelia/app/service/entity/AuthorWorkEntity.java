/*
 * Holds one work item's id, numeric kind, brief, duration, poster and title, and makes it
 * Parcelable so AuthorWorkListEntity can carry a list of them. The six fields travel in
 * declaration order: writeToParcel writes them and the Parcel constructor reads them back. As list
 * elements they carry no per-element type tag.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class AuthorWorkEntity extends BaseMarker implements Parcelable {

    private int articleId;
    private int bizType;
    private String brief;
    private String duration;
    private String posters;
    private String title;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is two ints followed by four strings; the constructor must read the same
        // sequence, or the strings shift into the wrong fields with no error.
        dest.writeInt(this.articleId);
        dest.writeInt(this.bizType);
        dest.writeString(this.brief);
        dest.writeString(this.duration);
        dest.writeString(this.posters);
        dest.writeString(this.title);
    }

    public AuthorWorkEntity() {
    }

    /**
     * createTypedArrayList calls this through CREATOR once for each list element.
     */
    protected AuthorWorkEntity(Parcel in) {
        this.articleId = in.readInt();
        this.bizType = in.readInt();
        this.brief = in.readString();
        this.duration = in.readString();
        this.posters = in.readString();
        this.title = in.readString();
    }

    /**
     * AuthorWorkListEntity passes this CREATOR to createTypedArrayList, because list elements are
     * written without a class name.
     */
    public static final Parcelable.Creator<AuthorWorkEntity> CREATOR = new Parcelable.Creator<AuthorWorkEntity>() {
        @Override
        public AuthorWorkEntity createFromParcel(Parcel source) {
            return new AuthorWorkEntity(source);
        }

        @Override
        public AuthorWorkEntity[] newArray(int size) {
            return new AuthorWorkEntity[size];
        }
    };
}
