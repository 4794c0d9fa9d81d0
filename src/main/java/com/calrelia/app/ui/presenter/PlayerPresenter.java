/*
 * Presenter for the player screen: each public method builds a request through RetrofitManager's
 * ApiService, wraps it with HttpRxObservable tied to the activity, and subscribes one of the
 * HttpRxObserver fields below, which parse the reply with gson and call back into IPlayerView.
 * Article replies become ArticleSourceEntity and are flattened by formatArticleDataLists into
 * typed ArticleDetailEntity rows. Comment pages get a title row and one row per comment from
 * formatCommentLists. The commentsId field is the one piece of shared state: seeHistoryMessage
 * sets it, and reloadHistoryMessage and loadHistoryMessage do nothing until it has been set. Like,
 * follow and collection calls differ only in their map values, and only their errors reach the
 * view.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.constant.ApiService;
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
import com.calrelia.app.service.http.observer.HttpRxObservable;
import com.calrelia.app.service.http.observer.HttpRxObserver;
import com.calrelia.app.service.http.retrofit.RetrofitManager;
import com.calrelia.app.ui.activity.PlayerActivity;
import com.calrelia.app.ui.view.IPlayerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerPresenter extends BasePresenter<IPlayerView, PlayerActivity> {
    private static final String TAG = PlayerPresenter.class.getSimpleName();
    /**
     * 储存历史留言Id
     */
    private int commentsId = -1;

    public PlayerPresenter(IPlayerView iView, PlayerActivity activity) {
        super(iView, activity);
    }

    /**
     * 获取新的文章
     *
     * @param articleId
     */
    public void getAricleInfo(int articleId) {
        // Uses getArticleataobserver, which shows a loading indicator on start, calls setInitDatas
        // on success and loadErrorAction on a parse failure.
        getArticleInfo(articleId);
    }

    /**
     * 获取新的文章
     *
     * @param articleId
     */
    public void resetGetAricleInfo(int articleId) {
        // Same request as getAricleInfo, but resetArticleataobserver shows no loading indicator on
        // start, delivers rows through resetRefreshDatas, and only prints a parse failure without
        // telling the view.
        resetGetAricleInfoAction(articleId);
    }

    /**
     * wiki 评论点赞
     */
    public void wikiLikeAction(int articleId, int falg) {
        // Form fields for the like endpoint; type 1 targets the article itself, and falg is sent
        // unchanged as the flag value.
        Map<String, String> userLikeMap = new HashMap<>();
        userLikeMap.put("contentId", String.valueOf(articleId));// 文章id
        userLikeMap.put("type", String.valueOf(1));// 点赞类型1：Wiki点赞，2：留言
        userLikeMap.put("flag", String.valueOf(falg));
        // The single userLikeObserver instance is subscribed on every like call, article or
        // comment alike, so the view hears about failures only.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).userLike(userLikeMap), getActivity()).subscribe(userLikeObserver);
    }

    /**
     * 留言点赞
     */
    public void commentAction(int commentsId, int falg) {
        // Same request shape as wikiLikeAction with type 2; the parameter shadows the commentsId
        // field, so liking a comment does not change which reply thread is remembered.
        Map<String, String> userLikeMap = new HashMap<>();
        userLikeMap.put("contentId", String.valueOf(commentsId));// 留言id
        userLikeMap.put("type", String.valueOf(2));// 点赞类型1：Wiki点赞，2：留言
        userLikeMap.put("flag", String.valueOf(falg));
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).userLike(userLikeMap), getActivity()).subscribe(userLikeObserver);
    }

    //点赞
    private HttpRxObserver userLikeObserver = new HttpRxObserver(TAG) {
        // Like failures go to the generic errorAction; nothing is rolled back here.
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            getView().errorAction(exception);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        // The response body is ignored and the view gets no success callback.
        protected void onSuccess(Object result) {

        }
    };

    //留言
    public void sendCommendMessage(int articleId, String comments, int commentsType, int commentsId) {
        // Fields for a new comment; commentsId is only added when commentsType is 2, so for type 1
        // the map holds just articleId, comments and commentsType and the passed id is dropped.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", String.valueOf(articleId));
        map.put("comments", comments);
        map.put("commentsType", String.valueOf(commentsType));
        if (commentsType == 2) {
            map.put("commentsId", String.valueOf(commentsId));
        }
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).commentsSbumit(map), getActivity()).subscribe(sendCommendMessageObserver);
    }


    /**
     * 获取评论列表
     *
     * @param articleId
     */
    public void initCommendLists(int articleId, int page) {
        // Page size is fixed at 20; this and loadCommentLists hit the same endpoint and differ
        // only in observer: this one adds a title row and calls initCommentLists, the other
        // appends through loadMoreData.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getCommentsList(articleId, page, 20),
                getActivity()).subscribe(getCommentsListObserver);
    }

    /**
     * 加载评论列表
     *
     * @param articleId
     */
    public void loadCommentLists(int articleId, int page) {
        // Meant for pages after the first; an empty page is reported through loadListError.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getCommentsList(articleId, page, 20),
                getActivity()).subscribe(loadCommentsListObserver);
    }

    /**
     * 获取历史留言
     */
    public void seeHistoryMessage(int commentsId) {
        // Remembered so reloadHistoryMessage and loadHistoryMessage can query the same reply
        // thread later; this first request always asks for page 1 with 20 entries.
        this.commentsId = commentsId;
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getCommentsReplyList(commentsId, 1, 20),
                getActivity()).subscribe(seeHistoryMessageObserver);
    }

    /**
     * 重新获取历史留言
     */
    public void reloadHistoryMessage() {
        // -1 means no reply thread has been opened yet, so a call before seeHistoryMessage
        // silently returns.
        if (this.commentsId == -1) {
            return;
        }

        // Reuses seeHistoryMessageObserver, so its onStart opens the dialog and shows the loading
        // state again, just as on the first view.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getCommentsReplyList(commentsId, 1, 20), getActivity()).subscribe(seeHistoryMessageObserver);
    }

    /**
     * 加载历史留言
     */
    public void loadHistoryMessage(int page) {
        if (this.commentsId == -1) {
            return;
        }
        // The caller supplies the page number; results go to loadHistoryMessageObserver, which
        // appends instead of replacing.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getCommentsReplyList(commentsId, page, 20), getActivity()).subscribe(loadHistoryMessageObserver);
    }

    /**
     * 关注
     */
    public void addFollow(AuthorInfoEntity authorInfo) {
        Map<String, String> map = new HashMap<>();
        // authorInfo is dereferenced here, so it must not be null; following and unfollowing share
        // the addFollow endpoint and differ only in flag.
        map.put("authorId", String.valueOf(authorInfo.getAuthorId()));
        map.put("flag", "1");//标识作者1表示关注，0表示取消
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).addFollow(map), getActivity()).subscribe(followObserver);
    }

    /**
     * 取消关注
     */
    public void delFollow(AuthorInfoEntity authorInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("authorId", String.valueOf(authorInfo.getAuthorId()));
        map.put("flag", "0");//标识作者1表示关注，0表示取消
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).addFollow(map), getActivity()).subscribe(followObserver);
    }

    /**
     * 收藏
     */
    public void addCollection(int articleId) {
        Map<String, String> map = new HashMap<>();
        // Only one id is sent under the articleIds key; add and remove share the addCollection
        // endpoint and differ only in flag.
        map.put("articleIds", String.valueOf(articleId));
        map.put("flag", "1");//标识1表示收藏，0表示取消
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).addCollection(map), getActivity()).subscribe(collectionObserver);
    }

    /**
     * 取消收藏
     */
    public void delCollection(int articleId) {
        Map<String, String> map = new HashMap<>();
        map.put("articleIds", String.valueOf(articleId));
        map.put("flag", "0");//标识1表示收藏，0表示取消
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).addCollection(map), getActivity()).subscribe(collectionObserver);
    }


    /**
     * 获取视频信息签名
     */
    public void getVideoInfoToken() {
        // Asks the server for the token data the view needs to play the video; the answer goes to
        // setVideoToken.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getVideoTokenInfo(), getActivity()).subscribe(videoInfoTokenObserver);
    }

    //获取视频签名
    private HttpRxObserver videoInfoTokenObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                // A null token handed to setVideoToken is how the view learns the request failed:
                // it happens on a null parse result, on a parse exception, and on an API error.
                VideoTokenInfoEntity videoTokenInfo = gson.fromJson(result.toString(),
                        VideoTokenInfoEntity.class);
                if (videoTokenInfo == null) {
                    getView().setVideoToken(null);
                    return;
                }
                getView().setVideoToken(videoTokenInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
                // This catch path calls getView() again without a null check, unlike the path
                // above it.
                getView().setVideoToken(null);
            }
        }

        @Override
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            // The error is reported first, then the view is given a null token so it can leave any
            // waiting state.
            getView().errorAction(exception);
            getView().setVideoToken(null);
        }
    };

    /**
     * 获取文章数据
     */
    private void getArticleInfo(int articleId) {
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getArticleData(articleId),
                getActivity()).subscribe(getArticleataobserver);
    }

    private HttpRxObserver getArticleataobserver = new HttpRxObserver(TAG) {

        // Only the initial article load shows a loading indicator; the other observers leave
        // onStart empty or use it for the history dialog.
        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            getView().showLoading();
        }

        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            // A failed article load sets the page into its error state and also passes the
            // exception to the generic handler.
            getView().loadErrorAction();
            getView().errorAction(e);
        }

        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                // Loading is closed before parsing, so the indicator clears even when the reply is
                // empty or cannot be parsed.
                getView().closeLoading();
                ArticleSourceEntity articleSourceEntity = gson.fromJson(result.toString(), ArticleSourceEntity.class);
                // An empty article switches the view to its empty state and no rows are built.
                if (isNull(articleSourceEntity)) {
                    getView().loadEmptyAction();
                    return;
                }
                // Rows are built before the view is called, so the adapter receives the header,
                // author, model and recommendation rows in one list.
                List<ArticleDetailEntity> articleDetailEntities = formatArticleDataLists(articleSourceEntity);
                getView().setInitDatas(articleSourceEntity, articleDetailEntities);
            } catch (Exception ex) {
                ex.printStackTrace();
                getView().loadErrorAction();
            }
        }
    };


    private HttpRxObserver getCommentsListObserver = new HttpRxObserver(TAG) {

        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().errorAction(e);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                // closeLoading is called even though this observer's onStart shows nothing, so it
                // also clears an indicator left by the article load.
                getView().closeLoading();
                CommentInfoEntity articleSourceEntity = gson.fromJson(result.toString(), CommentInfoEntity.class);
                // An empty first page returns without telling the view, so no comment title row
                // appears.
                if (articleSourceEntity == null || articleSourceEntity.getList() == null || articleSourceEntity.getList().size() == 0) {
                    return;
                }
                // The same JSON is parsed twice: once for the comment list and once for the paging
                // fields, which are attached to the list object for the view.
                PageEntity pageEntity = gson.fromJson(result.toString(), PageEntity.class);
                articleSourceEntity.setPageEntity(pageEntity);
                // true puts the comment title row in front; for 3 comments the rows are types 4,
                // 7, 7, 7.
                List<ArticleDetailEntity> articleDetailEntities = formatCommentLists(articleSourceEntity, true);
                getView().initCommentLists(articleSourceEntity, articleDetailEntities);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    //加载评论

    private HttpRxObserver loadCommentsListObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            // A failed page load first resets the list's loading state, then reports the error.
            getView().loadListError();
            getView().errorAction(e);
        }

        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().closeLoading();
                CommentInfoEntity articleSourceEntity = gson.fromJson(result.toString(), CommentInfoEntity.class);
                if (articleSourceEntity == null || articleSourceEntity.getList() == null || articleSourceEntity.getList().size() == 0) {
                    // An empty page is treated like a failed load, so the view handles both the
                    // same way.
                    getView().loadListError();
                    return;
                }
                PageEntity pageEntity = gson.fromJson(result.toString(), PageEntity.class);
                articleSourceEntity.setPageEntity(pageEntity);
                // false leaves out the title row, so the 3 comments become types 7, 7, 7, appended
                // to the existing list.
                List<ArticleDetailEntity> articleDetailEntities = formatCommentLists(articleSourceEntity, false);
                getView().loadMoreData(articleSourceEntity, articleDetailEntities);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    //获取历史留言
    private HttpRxObserver seeHistoryMessageObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null) {
                return;
            }
            // The dialog opens when the request starts, before any data arrives, and shows its
            // loading state until onSuccess or onError.
            getView().showHistoryMessageListDialog();
            getView().showHistoryMessageLoading();
        }

        @Override
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            getView().showHistoryMessageError();
            getView().errorAction(exception);
        }

        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                // Loading is hidden before parsing, so it is cleared even when the reply is empty
                // or fails to parse.
                getView().hideHistoryMessageLoading();
                CommentInfoEntity commentInfo = gson.fromJson(result.toString(), CommentInfoEntity.class);
                if (commentInfo == null || commentInfo.getList() == null || commentInfo.getList().size() == 0) {
                    // An empty first page shows an empty state; the paging observer below reports
                    // the same case as a load error instead.
                    getView().showHistoryMessageEmpty();
                    return;
                }
                PageEntity pageEntity = gson.fromJson(result.toString(), PageEntity.class);
                commentInfo.setPageEntity(pageEntity);
                // Replies are passed as the raw CommentInfoEntity, not converted into
                // ArticleDetailEntity rows as article comments are.
                getView().setHistoryMessageData(commentInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    };


    //加载历史留言
    private HttpRxObserver loadHistoryMessageObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            // A failed later page keeps the rows already shown and only marks the load as failed.
            getView().showHistoryMessageLoadError();
            getView().errorAction(exception);
        }

        @Override
        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().hideHistoryMessageLoading();
                CommentInfoEntity commentInfo = gson.fromJson(result.toString(), CommentInfoEntity.class);
                if (commentInfo == null || commentInfo.getList() == null || commentInfo.getList().size() == 0) {
                    getView().showHistoryMessageLoadError();
                    return;
                }
                PageEntity pageEntity = gson.fromJson(result.toString(), PageEntity.class);
                commentInfo.setPageEntity(pageEntity);
                // Appends a later page to the dialog's list; the first page was set through
                // setHistoryMessageData.
                getView().loadHistoryMessageData(commentInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    };


    /**
     * 文章数据
     */
    private void resetGetAricleInfoAction(int articleId) {
        // Sends the same getArticleData request as getArticleInfo, paired with the refresh
        // observer.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).getArticleData(articleId),
                getActivity()).subscribe(resetArticleataobserver);
    }

    private HttpRxObserver resetArticleataobserver = new HttpRxObserver(TAG) {

        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            // Same error handling as the initial load: error state plus the generic error
            // callback.
            getView().loadErrorAction();
            getView().errorAction(e);
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        protected void onSuccess(Object result) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().closeLoading();
                ArticleSourceEntity articleSourceEntity = gson.fromJson(result.toString(), ArticleSourceEntity.class);
                if (isNull(articleSourceEntity)) {
                    getView().loadEmptyAction();
                    return;
                }
                List<ArticleDetailEntity> articleDetailEntities = formatArticleDataLists(articleSourceEntity);
                // Rows are built the same way as on first load, but are handed to
                // resetRefreshDatas so the view replaces what it shows.
                getView().resetRefreshDatas(articleSourceEntity, articleDetailEntities);
            } catch (Exception ex) {
                // A parse failure here is only printed; the view keeps its current content.
                ex.printStackTrace();
            }
        }
    };


    //留言
    private HttpRxObserver sendCommendMessageObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            getView().errorAction(exception);
        }

        @Override
        protected void onSuccess(Object result) {
            if (getView() == null) {
                return;
            }
            // Success only shows a toast from a string resource; the comment list is not reloaded
            // here.
            getView().showToast(getActivity().getString(R.string.comment_sent_message_submit_title));
        }

    };

    //添加关注
    private HttpRxObserver followObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            // Follow and unfollow failures are both reported here; a success gives the view no
            // callback, so the follow state is not changed from this observer.
            getView().errorAction(exception);
        }

        @Override
        protected void onSuccess(Object result) {

        }

    };
    //添加收藏
    private HttpRxObserver collectionObserver = new HttpRxObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onError(ApiException exception) {
            if (getView() == null) {
                return;
            }
            // Add and remove collection failures are both reported here; a success gives the view
            // no callback.
            getView().errorAction(exception);
        }

        @Override
        protected void onSuccess(Object result) {

        }

    };
    /**
     * 数据结构化
     */
    private List<ArticleDetailEntity> formatArticleDataLists(ArticleSourceEntity articleSourceEntity) {
        // Row order is fixed: header (type 0) always, then author (1) if present, then models (5)
        // if non-empty, then a title row (4) and a recommendation list row (6) when
        // recommendations exist; an article with an author and 3 recommendations but no models
        // gives 0, 1, 4, 6.
        List<ArticleDetailEntity> articleDataLists = new ArrayList<>();
        //文章头部信息
        ArticleDetailEntity playerHeadMessage = new ArticleDetailEntity();
        // The header row is added even when title, time, source or brief are null.
        playerHeadMessage.setType(0);
        playerHeadMessage.setPlayerTitle(articleSourceEntity.getTitle());
        playerHeadMessage.setCreatePushTime(articleSourceEntity.getPushTimeStr());
        playerHeadMessage.setWikiSource(articleSourceEntity.getSource());
        playerHeadMessage.setPlayerContentMessage(articleSourceEntity.getBrief());
        articleDataLists.add(playerHeadMessage);

        //作者信息
        AuthorInfoEntity authorInfo = articleSourceEntity.getAuthor();
        if (authorInfo != null) {
            ArticleDetailEntity authorMessage = new ArticleDetailEntity();
            authorMessage.setType(1);
            authorMessage.setAuthorInfo(authorInfo);
            articleDataLists.add(authorMessage);
        }

        //推荐车系
        List<ModelListBean> modelList = articleSourceEntity.getModelList();
        if (modelList != null && modelList.size() > 0) {
            ArticleDetailEntity recommendMessage = new ArticleDetailEntity();
            recommendMessage.setType(5);
            // All models go into a single row that holds the whole list, not one row per model.
            recommendMessage.setRecommendSeriesList(modelList);
            articleDataLists.add(recommendMessage);
        }

        //相关推荐标题及列表
        List<RecommendArtcleListBean> recommendArtcleList = articleSourceEntity.getRecommendArtcleList();
        if (recommendArtcleList != null && recommendArtcleList.size() > 0) {
            //title
            ArticleDetailEntity recommendArticleTitle = new ArticleDetailEntity();
            recommendArticleTitle.setType(4);
            // Type 4 is the shared section title row; formatCommentLists uses it for its comment
            // heading too.
            recommendArticleTitle.setTitle(getActivity().getString(R.string.article_recommend_list_title));
            articleDataLists.add(recommendArticleTitle);
            //list
            ArticleDetailEntity recommendArticleList = new ArticleDetailEntity();
            recommendArticleList.setType(6);
            // The whole recommendation list is stored in one row of type 6.
            recommendArticleList.setArticleRecommendList(recommendArtcleList);
            articleDataLists.add(recommendArticleList);
        }
        return articleDataLists;
    }


    /**
     * 数据结构化
     */
    private List<ArticleDetailEntity> formatCommentLists(CommentInfoEntity articleSourceEntity, boolean isInit) {
        List<ArticleDetailEntity> commentDataLists = new ArrayList<>();
        if (articleSourceEntity == null || articleSourceEntity.getList() == null || articleSourceEntity.getList().size() == 0) {
            // Returns null rather than an empty list on empty input; the shown callers already
            // filter this case before calling.
            return null;
        }
        if (isInit) {
            //添加评论标题栏
            ArticleDetailEntity commentListTitle = new ArticleDetailEntity();
            // The title row is added only for a first page, so appending pages does not repeat the
            // heading.
            commentListTitle.setType(4);
            commentListTitle.setTitle(getActivity().getString(R.string.comment_new_title));
            commentDataLists.add(commentListTitle);
        }
        //添加评论
        for (CommentEntity commentEntity : articleSourceEntity.getList()) {
            //评论列表
            ArticleDetailEntity commendList = new ArticleDetailEntity();
            // One row per comment, keeping the order the server returned.
            commendList.setType(7);
            commendList.setCommentInfo(commentEntity);
            commentDataLists.add(commendList);
        }
        return commentDataLists;
    }
}
