/*
 * Models one comment with its author and a nested list of comments of the same type, and copies it
 * to and from a Parcel. writeToParcel and the Parcel constructor handle the thirteen fields in one
 * fixed order. A field added to one method must be added to the other at the same position. The
 * member author uses CommentAuthorEntity's own parceling, and each nested comment is parceled by
 * this same class, so the whole tree is copied to whatever depth the data has.
 */
package com.calrelia.app.service.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelia.app.base.BaseMarker;

import java.util.ArrayList;
import java.util.List;

public class CommentEntity extends BaseMarker implements Parcelable {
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
     * Each entry is itself a CommentEntity, so lists can nest inside entries. Both parcel methods
     * walk them recursively.
     */
    private List<CommentEntity> subCommentsList;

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

    public List<CommentEntity> getSubCommentsList() {
        return subCommentsList;
    }

    public void setSubCommentsList(List<CommentEntity> subCommentsList) {
        this.subCommentsList = subCommentsList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeLong(this.cTime);
        dest.writeString(this.cTimeStr);
        dest.writeString(this.comments);
        dest.writeInt(this.commentsId);
        dest.writeInt(this.commentsType);
        // The flag travels as a single byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte back as true.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        // writeParcelable records the author's class name before its fields, or a null marker when
        // member is null, so a missing author comes back null.
        dest.writeParcelable(this.member, flags);
        dest.writeInt(this.memberId);
        dest.writeInt(this.pid);
        dest.writeInt(this.sysUserId);
        dest.writeInt(this.up);
        // writeList sends each nested comment through the generic value writer along with its
        // class name. That is why the constructor passes a class loader to rebuild the items.
        dest.writeList(this.subCommentsList);
    }

    public CommentEntity() {
    }

    protected CommentEntity(Parcel in) {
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
        // A fresh list is always assigned and then filled by readList, so getSubCommentsList does
        // not return null after unparceling.
        this.subCommentsList = new ArrayList<>();
        in.readList(this.subCommentsList, CommentEntity.class.getClassLoader());
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
