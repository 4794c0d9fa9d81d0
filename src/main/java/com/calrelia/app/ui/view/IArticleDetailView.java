/*
 * Callbacks an article detail screen receives: the article with related articles, initial and
 * further comment pages, a video token, and a history-message list with its own loading, empty,
 * dialog and error states. Whole-page failures (loadErrorAction, loadEmptyAction) are kept apart
 * from list-load failures (loadListError), so the screen can react to each differently.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;

import java.util.List;

public interface IArticleDetailView extends IBaseView {
    void setData(ArticleSourceEntity resultInfo, List<ArticleDetailEntity> relatedInfo);

    void initCommentLists(CommentInfoEntity hotInfo, List<ArticleDetailEntity> relatedInfo);

    void loadMoreData(CommentInfoEntity moreInfo, List<ArticleDetailEntity> relatedInfo);

    void loadHistoryMessageData(CommentInfoEntity result);

    void loadListError();

    void loadErrorAction();

    void loadEmptyAction();

    void setHistoryMessageData(CommentInfoEntity result);

    void showHistoryMessageError();

    void showHistoryMessageEmpty();

    void showHistoryMessageListDialog();

    void showHistoryMessageLoading();

    void hideHistoryMessageLoading();

    void showHistoryMessageLoadError();

    void setVideoToken(VideoTokenInfoEntity videoTokenInfoEntity);
}
