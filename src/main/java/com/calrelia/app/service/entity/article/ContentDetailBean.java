/*
 * Models one block of an article's contentDetail with a single field set shared by all block
 * kinds, so which of the other fields carry values depends on the kind held in t. It is Parcelable
 * so a list of blocks can move between screens. Every field is written and read back in one fixed
 * order whatever t is, so unused fields travel as zero or null.
 */
package com.calrelia.app.service.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

/**
 * A block of an article (contentDetail of article/info): t 0 photo, 1 text, 2 section, 3 audio
 * (link), 4/6 video (url, vid), 5 photos; f is the caption.
 */
public class ContentDetailBean extends BaseMarker implements Parcelable {
    private int t;
    private String data;
    private String pic;
    /**
     * w and h default to 0 when not set, so code that derives an aspect ratio from them must
     * handle a zero height.
     */
    private int w;
    private int h;
    private String f;
    private String title;
    private String link;
    private String url;
    private String vid;

    public ContentDetailBean() {
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int t goes first and the nine other fields follow in declaration order. The two ints w
     * and h sit between pic and f, so the Parcel constructor must read them with readInt at
     * exactly that spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.t);
        dest.writeString(this.data);
        dest.writeString(this.pic);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.f);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.url);
        dest.writeString(this.vid);
    }

    protected ContentDetailBean(Parcel in) {
        this.t = in.readInt();
        this.data = in.readString();
        this.pic = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.f = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.url = in.readString();
        this.vid = in.readString();
    }

    /**
     * Used whenever a block is read back from a Parcel, including inside typed lists rebuilt with
     * createTypedArrayList.
     */
    public static final Creator<ContentDetailBean> CREATOR = new Creator<ContentDetailBean>() {
        @Override
        public ContentDetailBean createFromParcel(Parcel source) {
            return new ContentDetailBean(source);
        }

        @Override
        public ContentDetailBean[] newArray(int size) {
            return new ContentDetailBean[size];
        }
    };
}
