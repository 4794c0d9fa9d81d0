/*
 * Callbacks for a player screen that mirror the article detail view: content with related items,
 * comment pages, history messages with their own states, and a video token. It adds
 * resetRefreshDatas, which takes the same pair of arguments as setInitDatas.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;

import java.util.List;

public interface IPlayerView extends IBaseView {
    void setInitDatas(ArticleSourceEntity resultInfo, List<ArticleDetailEntity> relatedInfo);

    void initCommentLists(CommentInfoEntity hotInfo, List<ArticleDetailEntity> relatedInfo);

    void loadMoreData(CommentInfoEntity moreInfo, List<ArticleDetailEntity> relatedInfo);

    void loadListError();

    void loadEmptyAction();

    void loadErrorAction();

    void loadHistoryMessageData(CommentInfoEntity result);

    void setHistoryMessageData(CommentInfoEntity result);

    /**
     * Takes the same arguments as setInitDatas but is a separate call for refreshed content.
     */
    void resetRefreshDatas(ArticleSourceEntity resultInfo, List<ArticleDetailEntity> relatedInfo);

    void showHistoryMessageLoading();

    void hideHistoryMessageLoading();

    void showHistoryMessageEmpty();

    void showHistoryMessageListDialog();

    void showHistoryMessageError();

    void showHistoryMessageLoadError();

    void setVideoToken(VideoTokenInfoEntity videoTokenInfoEntity);
}
