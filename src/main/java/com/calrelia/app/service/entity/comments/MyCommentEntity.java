/*
 * Models a comment with its author, a nested MyCommentEntity kept in replyComments and a
 * HomeColumnInfoEntity kept in article, and copies all fourteen fields to and from a Parcel.
 * writeToParcel and the Parcel constructor follow one fixed order: the twelve fields shared with
 * CommentEntity first, then replyComments, then article. A change to either method must be
 * mirrored in the other at the same position. Nested objects parcel themselves, so a chain of
 * replyComments is copied link by link until a null reference ends it.
 */
package com.calrelia.app.service.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;

public class MyCommentEntity extends BaseMarker implements Parcelable {
    private int articleId;
    private long cTime;
    private String cTimeStr;
    private String comments;
    private int commentsId;
    private int commentsType;
    private boolean isLike;
    private CommentAuthorEntity member;
    private int memberId;
    private int pid;
    private int sysUserId;
    private int up;
    /**
     * Holds another instance of this class, so these references can chain. Each link is parceled
     * recursively, and the chain stops at the first null.
     */
    private MyCommentEntity replyComments;
    private HomeColumnInfoEntity article;

    public MyCommentEntity getReplyComments() {
        return replyComments;
    }

    public void setReplyComments(MyCommentEntity replyComments) {
        this.replyComments = replyComments;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    public String getcTimeStr() {
        return cTimeStr;
    }

    public void setcTimeStr(String cTimeStr) {
        this.cTimeStr = cTimeStr;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(int commentsId) {
        this.commentsId = commentsId;
    }

    public int getCommentsType() {
        return commentsType;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public CommentAuthorEntity getMember() {
        return member;
    }

    public void setMember(CommentAuthorEntity member) {
        this.member = member;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public HomeColumnInfoEntity getArticle() {
        return article;
    }

    public void setArticle(HomeColumnInfoEntity article) {
        this.article = article;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeLong(this.cTime);
        dest.writeString(this.cTimeStr);
        dest.writeString(this.comments);
        dest.writeInt(this.commentsId);
        dest.writeInt(this.commentsType);
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.member, flags);
        dest.writeInt(this.memberId);
        dest.writeInt(this.pid);
        dest.writeInt(this.sysUserId);
        dest.writeInt(this.up);
        // writeParcelable writes a class name before the nested fields, or a null marker when the
        // reference is null. readParcelable turns that marker back into null.
        dest.writeParcelable(this.replyComments, flags);
        dest.writeParcelable(this.article, flags);
    }

    public MyCommentEntity() {
    }

    protected MyCommentEntity(Parcel in) {
        this.articleId = in.readInt();
        this.cTime = in.readLong();
        this.cTimeStr = in.readString();
        this.comments = in.readString();
        this.commentsId = in.readInt();
        this.commentsType = in.readInt();
        this.isLike = in.readByte() != 0;
        this.member = in.readParcelable(CommentAuthorEntity.class.getClassLoader());
        this.memberId = in.readInt();
        this.pid = in.readInt();
        this.sysUserId = in.readInt();
        this.up = in.readInt();
        // Read with this class's own loader, so the nested instance, and any instance inside it,
        // is rebuilt through this same constructor.
        this.replyComments = in.readParcelable(MyCommentEntity.class.getClassLoader());
        // Must remain the final read because article is the final value written. Reading it before
        // replyComments would misalign both values.
        this.article = in.readParcelable(HomeColumnInfoEntity.class.getClassLoader());
    }

    public static final Creator<MyCommentEntity> CREATOR = new Creator<MyCommentEntity>() {
        @Override
        public MyCommentEntity createFromParcel(Parcel source) {
            return new MyCommentEntity(source);
        }

        @Override
        public MyCommentEntity[] newArray(int size) {
            return new MyCommentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
