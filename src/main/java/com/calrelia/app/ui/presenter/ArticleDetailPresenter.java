/*
 * Drives an article detail screen. Each public method builds a request through RetrofitClient,
 * binds it to the host activity with RxHelper and subscribes one of the ApiObserver fields. Those
 * callbacks parse the JSON result with gson and push it to the view. Article results are flattened
 * into an ordered list of ArticleDetailEntity items by buildArticleItems, and comment pages into
 * items by buildCommentItems. The articleId field is set only by loadComments, and the page-1
 * reload and the page loading depend on it, so loadComments must run before them. Each callback
 * that touches the view first returns when getView() is null.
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
import com.calrelia.app.service.entity.article.AudioEntity;
import com.calrelia.app.service.entity.article.ContentDetailBean;
import com.calrelia.app.service.entity.article.ModelListBean;
import com.calrelia.app.service.entity.article.RecommendArtcleListBean;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.service.entity.comments.CommentEntity;
import com.calrelia.app.service.entity.comments.CommentInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.ArticleDetailActivity;
import com.calrelia.app.ui.view.ArticleDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The host activity supplies string resources for toasts and headings and is the object every
 * request is bound to.
 */
public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView, ArticleDetailActivity> {
    private static final String TAG = "a";


    /**
     * Holds the article whose comments clearView and loadCommentsPage request. It stays -1 until
     * loadComments runs, and both methods send nothing while it is -1.
     */
    private int articleId = -1;

    public ArticleDetailPresenter(ArticleDetailView mView, ArticleDetailActivity mHost) {
        super(mView, mHost);
    }

    /**
     * 获取视频token
     */
    private ApiObserver videoTokenObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        // On failure the view gets the error and then prepareVideo(null), the same null it
        // receives when the token parses to nothing.
        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onRequestError(e);
            getView().prepareVideo((VideoTokenInfoEntity) null);
        }

        @Override
        protected void onSuccess(Object result) {
            // If parsing throws, the exception is only printed and prepareVideo is not
            // called.
            try {
                if (getView() == null) return;
                // The result object is turned back into a string before parsing. A null from gson,
                // as for an empty body, reaches the view as prepareVideo(null).
                VideoTokenInfoEntity info = gson.fromJson(result.toString(), VideoTokenInfoEntity.class);
                if (info == null) {
                    getView().prepareVideo((VideoTokenInfoEntity) null);
                    return;
                }
                getView().prepareVideo(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The result arrives through articleDetailObserver, which shows loading first and then the
     * article items, the empty state or the error state.
     */
    public void loadArticle(int id) {
        fetchArticle(id);
    }

    /**
     * Shared by praiseArticle and rateArticle. Success leaves the view unchanged, and only
     * failures are reported to it.
     */
    private ApiObserver praiseObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onRequestError(e);
        }

        @Override
        protected void onSuccess(Object result) {
        }
    };

    /**
     * 点赞文章
     */
    public void praiseArticle(int id, int flag) {
        // contentId, type and flag are all sent as strings. The type value of 1 here, against 2 in
        // rateArticle, is the only difference between the two methods.
        Map<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(id));
        params.put("type", String.valueOf(1));
        params.put("flag", String.valueOf(flag));
        RxHelper.bind(RetrofitClient.create(ApiService.class).like(params), getHost()).subscribe(praiseObserver);
    }

    /**
     * 以 type 2 提交点赞状态
     */
    public void rateArticle(int id, int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(id));
        params.put("type", String.valueOf(2));
        params.put("flag", String.valueOf(flag));
        RxHelper.bind(RetrofitClient.create(ApiService.class).like(params), getHost()).subscribe(praiseObserver);
    }

    /**
     * 提交评论
     *
     * @param articleId    文章id
     * @param message      评论信息
     * @param commentsType 评论类型，为 2 时针对 commentsId 对应的评论进行评论
     * @param commentsId   被评论的评论id，仅在 commentsType 为 2 时提交
     */
    public void sendComment(int articleId, String message, int commentsType, int commentsId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", String.valueOf(articleId));
        params.put("comments", message);
        params.put("commentsType", String.valueOf(commentsType));
        // commentsId is added only when commentsType is 2 and is otherwise ignored. For example,
        // (5, "hi", 1, 9) sends articleId=5, comments=hi and commentsType=1 with no commentsId.
        if (commentsType == 2) {
            params.put("commentsId", String.valueOf(commentsId));
        }

        RxHelper.bind(RetrofitClient.create(ApiService.class).sendComment(params), getHost()).subscribe(submitCommentObserver);
    }


    /**
     * 最新评论
     */
    public void loadLatestComments(int articleId, int page) {
        // Latest and more comments use the same endpoint with a page size of 20. They differ only
        // in the observer, which decides whether a heading item is prepended and which view method
        // receives the page.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getArticleComments(articleId, page, 20), getHost()).subscribe(latestCommentsObserver);
    }

    /**
     * 更多评论
     */
    public void loadMoreComments(int articleId, int page) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getArticleComments(articleId, page, 20), getHost()).subscribe(moreCommentsObserver);
    }


    /**
     * 评论数据
     */
    public void loadComments(int articleId) {
        // The id is stored before the request so that later clearView and loadCommentsPage calls
        // target the same article. The first page is requested with 20 per page.
        this.articleId = articleId;
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCommentList(articleId, 1, 20), getHost()).subscribe(commentsObserver);
    }

    public void clearView() {
        // Repeats the page-1 request of loadComments with the stored id, so the view again goes
        // through the dialog, loading and content states of commentsObserver. Does nothing before
        // loadComments has run.
        if (articleId == -1) return;
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCommentList(articleId, 1, 20),
                getHost()).subscribe(commentsObserver);
    }


    /**
     * 加载指定页的评论
     */
    public void loadCommentsPage(int page) {
        // The caller supplies the page number, and the result goes to commentPageObserver, which
        // appends to the history instead of replacing it.
        if (articleId == -1) return;
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCommentList(articleId, page, 20),
                getHost()).subscribe(commentPageObserver);
    }

    /**
     * Asks for a video token; the result reaches the view through prepareVideo.
     */
    public void clearHost() {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getVideoToken(),
                getHost()).subscribe(videoTokenObserver);
    }

    private void fetchArticle(int id) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getArticleDetail(id),
                getHost()).subscribe(articleDetailObserver);
    }

    /**
     * Handles one further page of the comment history. An empty or missing list ends the refresh
     * without appending anything.
     */
    private ApiObserver commentPageObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().finishHistoryRefreshing();
            getView().onRequestError(e);
        }

        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) return;
                getView().showHistoryContent();
                CommentInfoEntity info = gson.fromJson(result.toString(), CommentInfoEntity.class);
                if (info == null || info.getList() == null || info.getList().size() == 0) {
                    getView().finishHistoryRefreshing();
                    return;
                }
                // The same JSON is parsed a second time as PageEntity, so the paging fields are
                // read from the top level of the response beside the list.
                PageEntity pageInfo = gson.fromJson(result.toString(), PageEntity.class);
                info.setPageEntity(pageInfo);
                getView().appendHistory(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 评论数据
     */
    private ApiObserver commentsObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            // The comment dialog and its loading state open before the request is answered, so a
            // clearView reload also reopens the dialog.
            if (getView() == null) return;
            getView().showHistoryDialog();
            getView().showHistoryLoading();
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showHistoryError();
            getView().onRequestError(e);
        }


        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) return;
                getView().showHistoryContent();
                CommentInfoEntity info = gson.fromJson(result.toString(), CommentInfoEntity.class);
                // A null entity, a null list and zero entries all show the empty state. Page info
                // is read only when there is at least one comment.
                if (info == null || info.getList() == null || info.getList().size() == 0) {
                    getView().showHistoryEmpty();
                    return;
                }
                PageEntity pageInfo = gson.fromJson(result.toString(), PageEntity.class);
                info.setPageEntity(pageInfo);
                getView().showHistory(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 更多评论
     */
    private ApiObserver moreCommentsObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().finishLoading();
            getView().onRequestError(e);
        }


        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) return;
                getView().showContent();
                List<ArticleDetailEntity> items = null;
                CommentInfoEntity info = gson.fromJson(result.toString(), CommentInfoEntity.class);
                // On an empty page only the loading-more state is ended, and the shown list stays
                // as it is.
                if (info == null || info.getList() == null || info.getList().size() == 0) {
                    getView().finishLoading();
                    return;
                }
                PageEntity pageInfo = gson.fromJson(result.toString(), PageEntity.class);
                info.setPageEntity(pageInfo);
                // Passing false omits the heading, so a page of 3 comments becomes exactly 3 items
                // to append.
                items = buildCommentItems(info, false);
                getView().showMoreComments(info, items);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 最新评论
     */
    private ApiObserver latestCommentsObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onRequestError(e);
        }


        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) return;
                getView().showContent();
                List<ArticleDetailEntity> items = null;
                CommentInfoEntity info = gson.fromJson(result.toString(), CommentInfoEntity.class);
                // An empty latest page returns silently after showContent, so neither a heading
                // nor comments are shown.
                if (info == null || info.getList() == null || info.getList().size() == 0) {
                    return;
                }
                PageEntity pageInfo = gson.fromJson(result.toString(), PageEntity.class);
                info.setPageEntity(pageInfo);
                // Passing true prepends one heading item, so 3 comments become 4 items: the
                // heading, then the 3 comment items.
                items = buildCommentItems(info, true);
                getView().showComments(info, items);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 文章数据
     */
    private ApiObserver articleDetailObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            // The loading state is shown before the response, and either the content or the error
            // state replaces it.
            if (getView() == null) return;
            getView().showLoading();
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showError();
            getView().onRequestError(e);
        }


        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) return;
                getView().showContent();
                List<ArticleDetailEntity> items = null;
                ArticleSourceEntity info = gson.fromJson(result.toString(), ArticleSourceEntity.class);
                // When isNull reports the parsed entity as null, the empty state is shown and no
                // items are built.
                if (isNull(info)) {
                    getView().showEmpty();
                    return;
                } else {
                    items = buildArticleItems(info);
                }
                getView().showArticle(info, items);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 提交评论
     */
    private ApiObserver submitCommentObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onRequestError(e);
        }


        @Override
        protected void onSuccess(Object result) {
            if (getView() == null) return;
            // Success only shows the sent toast. The comment list is not reloaded here.
            getView().showToast(getHost().getString(R.string.comment_sent_message_submit_title));
        }
    };

    /**
     * 关注作者
     */
    public void followAuthor(AuthorInfoEntity entity) {
        // A null author sends no request, so no callback fires at all.
        if (entity == null)
            return;
        Map<String, String> body = new HashMap<>();
        body.put("authorId", String.valueOf(entity.getAuthorId()));
        // A flag of 1 follows and the 0 sent by unfollowAuthor unfollows. Both methods share
        // followAuthorObserver, which reports only failures.
        body.put("flag", "1");
        RxHelper.bind(RetrofitClient.create(ApiService.class).followAuthor(body),
                getHost()).subscribe(followAuthorObserver);
    }

    /**
     * 取消关注作者
     */
    public void unfollowAuthor(AuthorInfoEntity entity) {
        if (entity == null)
            return;
        Map<String, String> body = new HashMap<>();
        body.put("authorId", String.valueOf(entity.getAuthorId()));
        body.put("flag", "0");
        RxHelper.bind(RetrofitClient.create(ApiService.class).followAuthor(body),
                getHost()).subscribe(followAuthorObserver);
    }

    /**
     * 收藏文章
     */
    public void collectArticle(int id) {
        Map<String, String> body = new HashMap<>();
        // One id is sent as a string under the key articleIds. A flag of 1 collects, and
        // cancelCollectArticle sends 0 through the same observer.
        body.put("articleIds", String.valueOf(id));
        body.put("flag", "1");
        RxHelper.bind(RetrofitClient.create(ApiService.class).collectArticle(body),
                getHost()).subscribe(collectArticleObserver);
    }

    /**
     * 取消收藏文章
     */
    public void cancelCollectArticle(int id) {
        Map<String, String> body = new HashMap<>();
        body.put("articleIds", String.valueOf(id));
        body.put("flag", "0");
        RxHelper.bind(RetrofitClient.create(ApiService.class).collectArticle(body),
                getHost()).subscribe(collectArticleObserver);
    }


    /**
     * 关注作者
     */
    private ApiObserver followAuthorObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onRequestError(e);
        }

        @Override
        protected void onSuccess(Object result) {
        }
    };

    /**
     * 收藏文章
     */
    private ApiObserver collectArticleObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onRequestError(e);
        }

        @Override
        protected void onSuccess(Object result) {
        }
    };

    /**
     * 评论列表数据
     */
    private List<ArticleDetailEntity> buildCommentItems(CommentInfoEntity info, boolean isNew) {
        List<ArticleDetailEntity> list = new ArrayList<>();
        // Returns null rather than an empty list for missing or empty comments. Both callers check
        // this first, so they always receive a list with at least one item.
        if (info == null || info.getList() == null || info.getList().size() == 0)
            return null;

        if (isNew) {
            ArticleDetailEntity new_ = new ArticleDetailEntity();
            // A type-4 item carrying a title, the same shape buildArticleItems places before the
            // recommended articles.
            new_.setType(4);
            new_.setTitle(getHost().getString(R.string.comment_new_title));
            list.add(new_);
        }

        for (CommentEntity entity : info.getList()) {
            ArticleDetailEntity item = new ArticleDetailEntity();
            // Each comment becomes its own type-7 item, kept in the order the server sent.
            item.setType(7);
            item.setCommentInfo(entity);
            list.add(item);
        }
        return list;
    }

    /**
     * Builds items in a fixed order: the author, each content block in order, the model list as
     * one item, then a heading plus one item for the recommended articles. For example, an author,
     * blocks with t of 0 and 3, three models and no recommendations give item types 1, 3, 9 and 5.
     */
    private List<ArticleDetailEntity> buildArticleItems(ArticleSourceEntity info) {
        List<ArticleDetailEntity> list = new ArrayList<>();
        AuthorInfoEntity authorInfo = info.getAuthor();
        if (authorInfo != null) {
            ArticleDetailEntity item0 = new ArticleDetailEntity();
            item0.setType(1);
            item0.setAuthorInfo(authorInfo);
            list.add(item0);
        }
        List<ContentDetailBean> childList = info.getContentDetail();

        if (childList != null && childList.size() > 0) {
            for (int j = 0; j < childList.size(); j++) {
                ContentDetailBean bean = childList.get(j);
                ArticleDetailEntity item = new ArticleDetailEntity();
                item.setContentInfo(bean);
                // Maps the block kind t to an item type: 0 to 3, 1 to 2, 2 to 8, 3 to 9, 4 to 10,
                // 5 to 11 and 6 to 12. For any other t the item is still added with its content
                // but no type set here.
                switch (bean.getT()) {
                    case 0:
                        item.setType(3);
                        break;
                    case 1:
                        item.setType(2);
                        break;
                    case 2:
                        item.setType(8);
                        break;
                    case 3:
                        //音频
                        AudioEntity audioEntity = new AudioEntity();
                        // Audio starts at position and progress zero with state 1 and takes its
                        // path from the block's link.
                        audioEntity.setDurationPosition(0);
                        audioEntity.setProgress(0);
                        audioEntity.setCurrentPosition(0);
                        audioEntity.setPath(bean.getLink());
                        audioEntity.setState(1);
                        audioEntity.setTitle(bean.getTitle());
                        item.setAudioInfo(audioEntity);
                        item.setType(9);
                        break;
                    case 4:
                        //视频
                        VideoEntity entity = new VideoEntity();
                        entity.setProgress(0);
                        entity.setCurrentPosition(0);
                        entity.setDurationPosition(0);
                        entity.setVideoState(1);
                        entity.setVideoImg(bean.getPic());
                        entity.setTitle(bean.getTitle());
                        entity.setVideoUrl(bean.getUrl());
                        entity.setVid(bean.getVid());
                        item.setVideoInfo(entity);
                        item.setType(10);
                        break;
                    case 5:
                        item.setType(11);
                        break;
                    case 6:
                        //视频
                        VideoEntity entity0 = new VideoEntity();
                        entity0.setProgress(0);
                        entity0.setCurrentPosition(0);
                        entity0.setDurationPosition(0);
                        entity0.setVideoState(1);
                        entity0.setVideoImg(bean.getPic());
                        entity0.setTitle(bean.getTitle());
                        entity0.setVideoUrl(bean.getUrl());
                        entity0.setVid(bean.getVid());
                        item.setVideoInfo(entity0);
                        item.setType(12);
                        break;
                }
                list.add(item);
            }
        }

        //推荐的车系
        List<ModelListBean> recommendSeriesList = info.getModelList();
        // The whole model list goes into a single item rather than one item per entry.
        if (recommendSeriesList != null && recommendSeriesList.size() > 0) {
            ArticleDetailEntity item = new ArticleDetailEntity();
            item.setType(5);
            item.setRecommendSeriesList(recommendSeriesList);
            list.add(item);
        }

        //推荐相关的文章
        List<RecommendArtcleListBean> aritcleRecommendList = info.getRecommendArtcleList();
        // The heading is added only together with a non-empty list, so a heading never appears
        // without recommendations after it.
        if (aritcleRecommendList != null && aritcleRecommendList.size() > 0) {
            ArticleDetailEntity header = new ArticleDetailEntity();
            header.setType(4);
            header.setTitle(getHost().getString(R.string.article_recommend_list_title));
            list.add(header);

            ArticleDetailEntity item5 = new ArticleDetailEntity();
            item5.setType(6);
            item5.setArticleRecommendList(aritcleRecommendList);
            list.add(item5);
        }
        return list;
    }


}
