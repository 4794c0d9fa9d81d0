/*
 * Hands the user's comments to a screen, each show or append call pairing the comment info with a
 * MessageEntity list, plus four display states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.MessageEntity;
import com.calrelia.app.service.entity.comments.MyCommentInfoEntity;

import java.util.List;

/**
 * 我的评论
 */

public interface MyCommentView extends ApiCallback {
    void showMyComments(MyCommentInfoEntity myCommentInfoEntity, List<MessageEntity> messageList);

    void appendMyComments(MyCommentInfoEntity myCommentInfoEntity, List<MessageEntity> messageList);

    void showLoading();

    void showContent();

    void showEmpty();

    void showNetworkError();
}
