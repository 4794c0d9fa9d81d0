package com.calrelia.app.ui.view;

import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;

import java.util.List;

/**
 * Callbacks of the article detail screen (ArticleDetailPresenter → ArticleDetailActivity): the
 * article with its list rows, the article's comment pages, the reply history of one comment (shown
 * in a dialog), the video token for the header video, and the page states.
 */
public interface ArticleDetailView {

    /**
     * The article and the list rows built from it (author, content blocks, related series,
     * recommended articles).
     */
    void showArticle(ArticleSourceEntity article, List<ArticleDetailEntity> comments);

    /**
     * The first page of the article's comments, with the "latest comments" header row.
     */
    void showComments(CommentInfoEntity info, List<ArticleDetailEntity> comments);

    /**
     * A further page of the article's comments, appended without a header.
     */
    void showMoreComments(CommentInfoEntity info, List<ArticleDetailEntity> comments);

    /**
     * The first page of a comment's reply history.
     */
    void showHistory(CommentInfoEntity info);

    /**
     * A further page of a comment's reply history.
     */
    void appendHistory(CommentInfoEntity info);

    void showHistoryDialog();

    void showHistoryLoading();

    void showHistoryError();

    void showHistoryEmpty();

    void finishHistoryRefreshing();

    void showHistoryContent();

    void showError();

    void showEmpty();

    /**
     * Ends the list's refresh and load-more indicators.
     */
    void finishLoading();

    /**
     * The video token; null when it could not be had.
     */
    void prepareVideo(VideoTokenInfoEntity info);

    void showLoading();

    void showContent();

    void showToast(String string);

    void onRequestError(ApiException e);
}
