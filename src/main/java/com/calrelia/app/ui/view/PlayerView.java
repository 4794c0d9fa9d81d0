package com.calrelia.app.ui.view;

import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;

import java.util.List;

/**
 * Callbacks of the video article screen (PlayerArticlePresenter → PlayerActivity): the article
 * with its list rows, the article's comment pages, the reply history of one comment (shown in a
 * dialog), the video token, and the page states.
 */
public interface PlayerView {

    /**
     * The article and its list rows on the first load; a new list replaces the old one.
     */
    void showArticle(ArticleSourceEntity source, List<ArticleDetailEntity> articles);

    /**
     * The article and its list rows on a refresh; the existing list is updated.
     */
    void refreshArticle(ArticleSourceEntity source, List<ArticleDetailEntity> articles);

    /**
     * A page of the article's comments with a header row.
     */
    void appendComments(CommentInfoEntity entity, List<ArticleDetailEntity> datas);

    /**
     * A page of the article's comments without a header row.
     */
    void showComments(CommentInfoEntity entity, List<ArticleDetailEntity> datas);

    /**
     * The first page of a comment's reply history.
     */
    void onCommentPosted(CommentInfoEntity data);

    /**
     * A further page of a comment's reply history.
     */
    void onCommentReplied(CommentInfoEntity data);

    /**
     * The video token; null when it could not be had.
     */
    void setVideoToken(VideoTokenInfoEntity tokenInfo);

    void showMessageDialog();

    /**
     * Shows the history dialog's loading state.
     */
    void hideMessageDialog();

    /**
     * Shows the history dialog's error state.
     */
    void onMessageSuccess();

    /**
     * Shows the history dialog's empty state.
     */
    void onMessageError();

    /**
     * Ends the history dialog's refresh indicators.
     */
    void onMessageFinish();

    /**
     * Shows the history dialog's content.
     */
    void onMessageCancel();

    void showErrorState();

    void showEmptyState();

    /**
     * Ends the list's refresh and load-more indicators.
     */
    void stopRefreshing();

    void showLoading();

    void showContent();

    void showToast(String message);

    void showApiError(ApiException error);
}
