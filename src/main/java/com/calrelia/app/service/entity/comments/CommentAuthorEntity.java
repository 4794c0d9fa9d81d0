/*
 * Holds a comment author's nikeName and pic strings and copies them to and from a Parcel. They are
 * written as nikeName then pic, and the Parcel constructor must read them in that order because a
 * Parcel stores values by position, not by name.
 */
package com.calrelia.app.service.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class CommentAuthorEntity extends BaseMarker implements Parcelable {
    private String nikeName;
    private String pic;

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nikeName);
        dest.writeString(this.pic);
    }

    public CommentAuthorEntity() {
    }

    protected CommentAuthorEntity(Parcel in) {
        // Both fields are strings and nothing checks them on read, so swapping these two reads
        // would quietly put pic into nikeName.
        this.nikeName = in.readString();
        this.pic = in.readString();
    }

    public static final Creator<CommentAuthorEntity> CREATOR = new Creator<CommentAuthorEntity>() {
        @Override
        public CommentAuthorEntity createFromParcel(Parcel source) {
            return new CommentAuthorEntity(source);
        }

        @Override
        public CommentAuthorEntity[] newArray(int size) {
            return new CommentAuthorEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
