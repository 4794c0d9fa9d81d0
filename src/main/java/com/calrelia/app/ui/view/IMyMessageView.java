/*
 * Callbacks for a message screen: comment info arrives alongside a list of message entities, both
 * for the initial load and for each later page, with empty and error states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.MessageEntity;
import com.calrelia.app.service.entity.comments.MyCommentInfoEntity;

import java.util.List;

public interface IMyMessageView extends IBaseView {
    void initData(MyCommentInfoEntity result, List<MessageEntity> moreMsgEntities);

    void loadMore(MyCommentInfoEntity result, List<MessageEntity> moreMsgEntities);

    void loadError();

    void showEmpty();


    void showError();


    void clearMsgAction();//清除消息
}
