/*
 * Groups a cTime string, four int fields and one MyCommentEntity, and copies them to and from a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in the same fixed order, with
 * the string first and the nested msg last. CREATOR is how the platform reaches that constructor,
 * and any added field must take the same position in both methods.
 */
package com.calrelia.app.service.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

public class MyCommentDetailInfoEntity extends BaseMarker implements Parcelable {
    /**
     * Unlike the long cTime in the comment classes, this one is a string, so it is parceled with
     * writeString and readString.
     */
    private String cTime;
    private int contentId;
    private int f;
    private int msgId;
    private int type;
    private MyCommentEntity msg;

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MyCommentEntity getMsg() {
        return msg;
    }

    public void setMsg(MyCommentEntity msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cTime);
        dest.writeInt(this.contentId);
        dest.writeInt(this.f);
        dest.writeInt(this.msgId);
        dest.writeInt(this.type);
        // The nested object is written with its class name, or with a null marker when msg is
        // null. readParcelable then rebuilds it using MyCommentEntity's class loader, or returns
        // null.
        dest.writeParcelable(this.msg, flags);
    }

    public MyCommentDetailInfoEntity() {
    }

    protected MyCommentDetailInfoEntity(Parcel in) {
        this.cTime = in.readString();
        this.contentId = in.readInt();
        this.f = in.readInt();
        this.msgId = in.readInt();
        this.type = in.readInt();
        this.msg = in.readParcelable(MyCommentEntity.class.getClassLoader());
    }

    public static final Creator<MyCommentDetailInfoEntity> CREATOR = new Creator<MyCommentDetailInfoEntity>() {
        @Override
        public MyCommentDetailInfoEntity createFromParcel(Parcel source) {
            return new MyCommentDetailInfoEntity(source);
        }

        @Override
        public MyCommentDetailInfoEntity[] newArray(int size) {
            return new MyCommentDetailInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
