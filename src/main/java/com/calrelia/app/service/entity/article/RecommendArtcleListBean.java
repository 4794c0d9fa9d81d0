/*
 * Holds an article summary of two ints, four strings and a nested AuthorInfoEntity, with getters
 * and setters, and makes it transferable as an Android Parcel. writeToParcel writes the fields in
 * a fixed order that ends with the author. The Parcel constructor, invoked through CREATOR, reads
 * them back in that order.
 */
package com.calrelia.app.service.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.AuthorInfoEntity;

public class RecommendArtcleListBean extends BaseMarker implements Parcelable {

    private int articleId;
    private int bizType;
    private String brief;
    private String duration;
    private String posters;
    private String title;
    /**
     * Passed to writeParcelable, which accepts only a Parcelable, so AuthorInfoEntity must be one;
     * a null author is written and read back as null.
     */
    private AuthorInfoEntity author;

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

    public AuthorInfoEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorInfoEntity author) {
        this.author = author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: articleId, then bizType, then the four strings,
        // then author.
        dest.writeInt(this.articleId);
        dest.writeInt(this.bizType);
        dest.writeString(this.brief);
        dest.writeString(this.duration);
        dest.writeString(this.posters);
        dest.writeString(this.title);
        // writeParcelable records the author's class name ahead of its data so that the reader can
        // pick the matching CREATOR; flags are forwarded unchanged.
        dest.writeParcelable(this.author, flags);
    }

    public RecommendArtcleListBean() {
    }

    protected RecommendArtcleListBean(Parcel in) {
        this.articleId = in.readInt();
        this.bizType = in.readInt();
        this.brief = in.readString();
        this.duration = in.readString();
        this.posters = in.readString();
        this.title = in.readString();
        // The class loader of AuthorInfoEntity is supplied so that the recorded class name can be
        // resolved when the author is recreated.
        this.author = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendArtcleListBean> CREATOR = new Parcelable.Creator<RecommendArtcleListBean>() {
        @Override
        public RecommendArtcleListBean createFromParcel(Parcel source) {
            return new RecommendArtcleListBean(source);
        }

        @Override
        public RecommendArtcleListBean[] newArray(int size) {
            return new RecommendArtcleListBean[size];
        }
    };
}
