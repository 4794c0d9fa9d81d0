/*
 * Pairs a MyCommentDetailInfoEntity with an int messageType. It is a plain holder with no Parcel
 * support, so it cannot be put directly into an Android Bundle the way the parcelable entities
 * can.
 */
package com.calrelia.app.service.entity;

import com.calrelia.app.base.BaseMarker;
import com.calrelia.app.service.entity.comments.MyCommentDetailInfoEntity;

public class MessageEntity extends BaseMarker {
    private MyCommentDetailInfoEntity info ;
    private int messageType;

    public MyCommentDetailInfoEntity getInfo() {
        return info;
    }

    public void setInfo(MyCommentDetailInfoEntity info) {
        this.info = info;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
