/*
 * Loads an article's detail, its comments and a video token for a player screen, and sends praise,
 * comment, follow and collect updates, turning each server reply into calls on PlayerView. Each
 * public method builds a request through RetrofitClient and ApiService, binds it to the host
 * activity's lifecycle with RxHelper.bindLifecycle and subscribes one of the ApiObserver fields.
 * Those observers parse the reply with gson and choose which view callback runs. Article replies
 * are flattened into typed ArticleDetailEntity rows by buildArticleItems, and comment pages by
 * buildCommentItems. The only mutable state is currentArticleId: loadCommentsForArticle sets it,
 * and clearView and loadCommentPage read it, so those two send nothing until it has been called
 * once.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.ArticleDetailEntity;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.PlayerActivity;
import com.calrelia.app.ui.view.PlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each observer field below is one instance shared by every call that subscribes it; for example
 * praiseArticle and praiseComment both report through praiseSubscriber.
 */
public class PlayerArticlePresenter extends BasePresenter<PlayerView, PlayerActivity> {
    /**
     * Serves clearHost. While the view is attached, each outcome ends in exactly one setVideoToken
     * call: the parsed token on success, or null when parsing throws or after a failure has been
     * shown.
     */
    private ApiObserver videoTokenSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                // The reply arrives as an Object, so its toString form is parsed again; a
                // malformed string throws into the catch below instead of reaching the view.
                VideoTokenInfoEntity entity =
                        gson.fromJson(ApiResponse.toString(), VideoTokenInfoEntity.class);
                if (entity == null) {
                    getView().setVideoToken(null);
                } else {
                    getView().setVideoToken(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The view has already been checked as non-null above, so the catch can still
                // report a null token and the view always hears back.
                getView().setVideoToken(null);
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
            getView().setVideoToken(null);
        }
    };

    /**
     * Serves loadCommentPage. onMessageCancel runs first on every reply. A page with no comments
     * then ends in onMessageFinish, and a non-empty page goes to onCommentReplied with its paging
     * data attached.
     */
    private ApiObserver commentInfoSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onMessageCancel();
                CommentInfoEntity entity = gson.fromJson(ApiResponse.toString(), CommentInfoEntity.class);
                if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
                    getView().onMessageFinish();
                } else {
                    // The same JSON is parsed a second time as PageEntity so the paging fields of
                    // this reply travel with the comment list.
                    PageEntity pageEntity = gson.fromJson(ApiResponse.toString(), PageEntity.class);
                    entity.setPageEntity(pageEntity);
                    getView().onCommentReplied(entity);
                }
            } catch (Exception e) {
                // A parse failure is only printed; after onMessageCancel the view gets no further
                // callback.
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().onMessageFinish();
            getView().showApiError(ex);
        }
    };
    /**
     * Serves loadCommentsForArticle and clearView, both of which request page 1. The history
     * dialog and its loading state are shown as soon as the request is subscribed.
     */
    private ApiObserver commentRefreshSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {
            if (getView() == null) {
                return;
            }
            getView().showMessageDialog();
            getView().hideMessageDialog();
        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onMessageCancel();
                CommentInfoEntity entity = gson.fromJson(ApiResponse.toString(), CommentInfoEntity.class);
                // An empty first page is reported through onMessageError. commentInfoSubscriber
                // instead reports an empty later page through onMessageFinish.
                if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
                    getView().onMessageError();
                } else {
                    PageEntity pageEntity = gson.fromJson(ApiResponse.toString(), PageEntity.class);
                    entity.setPageEntity(pageEntity);
                    getView().onCommentPosted(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().onMessageSuccess();
            getView().showApiError(ex);
        }
    };
    /**
     * Serves sendComment. On success it only shows a toast taken from the host's string resources;
     * no comment list is reloaded here.
     */
    private ApiObserver sendCommentSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            if (getView() == null) {
                return;
            }
            getView().showToast(getHost().getString(R.string.comment_sent_message_submit_title));
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
        }
    };

    /**
     * Shared by praiseArticle and praiseComment. A successful reply is ignored, so only failures
     * reach the view.
     */
    private ApiObserver praiseSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
        }
    };
    /**
     * Shared by collectArticle and uncollectArticle; only failures are passed to the view.
     */
    private ApiObserver collectSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
        }
    };
    /**
     * Shared by followAuthor and unfollowAuthor; only failures are passed to the view.
     */
    private ApiObserver followSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
        }
    };
    /**
     * Serves loadArticleContent through requestArticleContent. Unlike articleRefreshSubscriber, it
     * shows no loading state when subscribed, and it hands its rows to refreshArticle rather than
     * showArticle.
     */
    private ApiObserver articleSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                // showContent runs before parsing, so even a reply that parses to nothing first
                // leaves the loading state and then switches to the empty state.
                getView().showContent();
                ArticleSourceEntity entity = gson.fromJson(ApiResponse.toString(),
                        ArticleSourceEntity.class);
                if (isNull(entity)) {
                    getView().showEmptyState();
                    return;
                }
                List<ArticleDetailEntity> items = buildArticleItems(entity);

                getView().refreshArticle(entity, items);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showErrorState();
            getView().showApiError(ex);
        }
    };
    /**
     * Serves loadComments. Rows are built without a title row (hasHeader false) and go to
     * showComments; an empty page only stops the refresh indicator.
     */
    private ApiObserver commentPageSubscriber = new ApiObserver(logTag) {

        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().showContent();
                CommentInfoEntity entity = gson.fromJson(ApiResponse.toString(), CommentInfoEntity.class);
                if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
                    getView().stopRefreshing();
                } else {
                    PageEntity pageEntity = gson.fromJson(ApiResponse.toString(), PageEntity.class);
                    entity.setPageEntity(pageEntity);
                    List<ArticleDetailEntity> items = buildCommentItems(entity, false);

                    getView().showComments(entity, items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().stopRefreshing();
            getView().showApiError(ex);
        }
    };
    /**
     * Serves loadMoreComments. Rows are built with the title row and appended through
     * appendComments.
     */
    private ApiObserver commentMoreSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().showContent();
                CommentInfoEntity entity = gson.fromJson(ApiResponse.toString(), CommentInfoEntity.class);
                // With no comments, nothing happens beyond the showContent call above.
                if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
                } else {
                    PageEntity pageEntity = gson.fromJson(ApiResponse.toString(), PageEntity.class);
                    entity.setPageEntity(pageEntity);
                    List<ArticleDetailEntity> items = buildCommentItems(entity, true);

                    getView().appendComments(entity, items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
        }
    };

    /**
     * As a compile-time constant, this value is already in place when the observer fields declared
     * above are initialized with it.
     */
    private static final String logTag = "u";
    // -1 while no article's comments have been requested yet
    private int currentArticleId = -1;

    /**
     * Every request casts the host to LifecycleProvider, so a host activity that does not
     * implement it makes each call throw ClassCastException.
     */
    public PlayerArticlePresenter(PlayerView view, PlayerActivity host) {
        super(view, host);
    }

    /**
     * Fetches the article detail through articleRefreshSubscriber, which shows loading on
     * subscribe and ends in showArticle.
     */
    public void loadArticleForRefresh(int articleId) {
        requestArticleRefresh(articleId);
    }

    /**
     * Fetches the same detail as loadArticleForRefresh, but through articleSubscriber, which ends
     * in refreshArticle.
     */
    public void loadArticleContent(int articleId) {
        requestArticleContent(articleId);
    }


    /**
     * type 1 marks the content as an article, and praiseComment sends type 2 for a comment. For
     * example, praiseArticle(42, 1) sends contentId=42, type=1, flag=1. flag is passed on exactly
     * as given.
     */
    public void praiseArticle(int articleId, int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(articleId));
        params.put("type", String.valueOf(1));
        params.put("flag", String.valueOf(flag));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).updatePraise(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(praiseSubscriber);
    }

    public void praiseComment(int commentId, int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(commentId));
        params.put("type", String.valueOf(2));
        params.put("flag", String.valueOf(flag));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).updatePraise(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(praiseSubscriber);
    }

    /**
     * commentsId is sent only for type 2. For example, sendComment(10, "hi", 1, 99) sends
     * articleId, comments and commentsType=1 with no commentsId, while commentsType 2 adds
     * commentsId=99.
     */
    public void sendComment(int articleId, String content, int commentsType, int commentsId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", String.valueOf(articleId));
        params.put("comments", content);
        params.put("commentsType", String.valueOf(commentsType));
        // type 2 is a reply to an existing comment
        if (commentsType == 2) {
            params.put("commentsId", String.valueOf(commentsId));
        }
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).postComment(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(sendCommentSubscriber);
    }

    /**
     * Uses getArticleComments with a page size of 20 and leaves currentArticleId untouched.
     * loadComments sends the same request and differs only in its observer.
     */
    public void loadMoreComments(int articleId, int page) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getArticleComments(articleId, page, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(commentMoreSubscriber);
    }

    /**
     * Shows the given page through commentPageSubscriber without a title row; the caller supplies
     * both the article id and the page.
     */
    public void loadComments(int articleId, int page) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getArticleComments(articleId, page, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(commentPageSubscriber);
    }

    /**
     * The id is recorded before the request so that clearView and loadCommentPage can reuse it
     * later. This path always asks getCommentList for page 1 with 20 items.
     */
    public void loadCommentsForArticle(int articleId) {
        currentArticleId = articleId;
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getCommentList(articleId, 1, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(commentRefreshSubscriber);
    }


    /**
     * Repeats the page-1 request of loadCommentsForArticle for the last recorded article. While
     * currentArticleId is still -1, it returns without sending anything.
     */
    public void clearView() {
        if (currentArticleId == -1) {
            return;
        }
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getCommentList(currentArticleId, 1, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(commentRefreshSubscriber);
    }

    /**
     * Fetches any page of the recorded article's comments through commentInfoSubscriber, with 20
     * per page. Like clearView, it sends nothing before loadCommentsForArticle has run.
     */
    public void loadCommentPage(int page) {
        if (currentArticleId == -1) {
            return;
        }
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getCommentList(currentArticleId, page, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(commentInfoSubscriber);
    }

    /**
     * flag 1 follows and unfollowAuthor sends 0. The entity must be non-null because its author id
     * is read directly.
     */
    public void followAuthor(AuthorInfoEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("authorId", String.valueOf(entity.getAuthorId()));
        params.put("flag", String.valueOf(1));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).updateFollow(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(followSubscriber);
    }

    public void unfollowAuthor(AuthorInfoEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("authorId", String.valueOf(entity.getAuthorId()));
        params.put("flag", String.valueOf(0));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).updateFollow(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(followSubscriber);
    }

    /**
     * A single id is sent under the key articleIds, with flag 1 to collect; uncollectArticle sends
     * flag 0.
     */
    public void collectArticle(int articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleIds", String.valueOf(articleId));
        params.put("flag", String.valueOf(1));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).updateCollect(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(collectSubscriber);
    }

    public void uncollectArticle(int articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleIds", String.valueOf(articleId));
        params.put("flag", String.valueOf(0));
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).updateCollect(params),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(collectSubscriber);
    }

    /**
     * Requests the video token; the result comes back to the view through videoTokenSubscriber as
     * setVideoToken.
     */
    public void clearHost() {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getVideoToken(),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(videoTokenSubscriber);
    }

    private void requestArticleRefresh(int articleId) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getArticleDetail(articleId),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(articleRefreshSubscriber);
    }

    /**
     * Serves loadArticleForRefresh. It puts the view into its loading state as soon as the request
     * is subscribed, then parses the reply into rows for showArticle.
     */
    private ApiObserver articleRefreshSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {
            if (getView() == null) {
                return;
            }
            getView().showLoading();
        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().showContent();
                ArticleSourceEntity entity = gson.fromJson(ApiResponse.toString(),
                        ArticleSourceEntity.class);
                if (isNull(entity)) {
                    getView().showEmptyState();
                    return;
                }
                List<ArticleDetailEntity> items = buildArticleItems(entity);

                getView().showArticle(entity, items);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showErrorState();
            getView().showApiError(ex);
        }
    };

    /**
     * Same endpoint as requestArticleRefresh; only the observer differs.
     */
    private void requestArticleContent(int articleId) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).getArticleDetail(articleId),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(articleSubscriber);
    }

    // Item types: 0 article header, 1 author, 5 related series, 4 section title, 6 recommended articles
    private List<ArticleDetailEntity> buildArticleItems(ArticleSourceEntity entity) {
        // The header row is always added; the other rows appear only when their data is present.
        // For example, an entity with an author, no model list and two recommended articles yields
        // four rows of types 0, 1, 4 and 6 in that order.
        List<ArticleDetailEntity> items = new ArrayList<>();
        ArticleDetailEntity itemArticle = new ArticleDetailEntity();
        itemArticle.setType(0);
        itemArticle.setPlayerTitle(entity.getTitle());
        itemArticle.setCreatePushTime(entity.getPushTimeStr());
        itemArticle.setWikiSource(entity.getSource());
        itemArticle.setPlayerContentMessage(entity.getBrief());
        itemArticle.setBrowseCount(entity.getBrowseCount());
        items.add(itemArticle);

        AuthorInfoEntity author = entity.getAuthor();
        if (author != null) {
            ArticleDetailEntity itemAuthor = new ArticleDetailEntity();
            itemAuthor.setType(1);
            itemAuthor.setAuthorInfo(author);
            items.add(itemAuthor);
        }


        List<ModelListBean> modelList = entity.getModelList();
        if (modelList != null && modelList.size() > 0) {
            ArticleDetailEntity itemRecommendSeries = new ArticleDetailEntity();
            itemRecommendSeries.setType(5);
            itemRecommendSeries.setRecommendSeriesList(modelList);
            items.add(itemRecommendSeries);
        }

        List<RecommendArtcleListBean> recommendList = entity.getRecommendArtcleList();
        if (recommendList != null && recommendList.size() > 0) {
            // The title row is added just before the recommended-articles row, so the two always
            // appear together and in this order.
            ArticleDetailEntity itemHeader = new ArticleDetailEntity();
            itemHeader.setType(4);
            itemHeader.setTitle(getHost().getString(R.string.article_recommend_list_title));
            items.add(itemHeader);
            ArticleDetailEntity itemRecommendArticle = new ArticleDetailEntity();
            itemRecommendArticle.setType(6);
            itemRecommendArticle.setArticleRecommendList(recommendList);
            items.add(itemRecommendArticle);
        }
        return items;
    }

    // Returns null when there are no comments; type 7 items are comments, type 4 the optional title
    private List<ArticleDetailEntity> buildCommentItems(CommentInfoEntity entity, boolean hasHeader) {
        // Both callers check for a non-empty list before calling, so in practice a list is always
        // returned. For example, three comments with hasHeader true yield rows of types 4, 7, 7
        // and 7.
        if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
            return null;
        }
        List<ArticleDetailEntity> items = new ArrayList<>();
        if (hasHeader) {
            ArticleDetailEntity itemHeader = new ArticleDetailEntity();
            itemHeader.setType(4);
            itemHeader.setTitle(getHost().getString(R.string.comment_new_title));
            items.add(itemHeader);
        }
        for (CommentEntity commentEntity : entity.getList()) {
            ArticleDetailEntity item = new ArticleDetailEntity();
            item.setType(7);
            item.setCommentInfo(commentEntity);
            items.add(item);
        }
        return items;
    }
}
