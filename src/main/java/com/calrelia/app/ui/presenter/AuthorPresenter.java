/*
 * Loads an author's profile and paged works through ApiService and passes the results to the
 * AuthorView2; it also sends followAuthor requests for that author. Each public method builds a
 * Retrofit call, hands it to RxHelper.bind with the host cast to an RxLifecycle LifecycleProvider,
 * and subscribes one of four ApiObserver fields. Each observer's onSuccess parses the payload with
 * gson and calls the view. The author passed to loadAuthorWorks is kept in authorInfo and reused
 * by refreshAuthorWorks, loadMoreAuthorWorks, clearView and clearHost, which all return silently
 * until then. Each callback that touches the view returns early when getView() is null.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.AuthorWorkListEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.NewAuthorActivity;
import com.calrelia.app.ui.view.AuthorView2;

import java.util.HashMap;
import java.util.Map;

/**
 * 前台展示的作者P层
 *
 */
public class AuthorPresenter extends BasePresenter<AuthorView2, com.calrelia.app.base.BaseActivity> {
    private static final String TAG = "b";
    /**
     * Set only by loadAuthorWorks. loadAuthorInfo does not store the entity it fetches, so the
     * later work and follow requests depend on the caller passing one in.
     */
    private AuthorInfoEntity authorInfo;

    public AuthorPresenter(AuthorView2 mvpView, com.calrelia.app.base.BaseActivity host) {
        super(mvpView, host);
    }


    /**
     * Shared by clearView and clearHost; success is ignored, and only failures reach the view.
     */
    private ApiObserver followCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object o) {

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() != null) {
                getView().onFailure(e);
            }
        }

        @Override
        protected void onStart(io.reactivex.disposables.Disposable disposable) {

        }
    };

    /**
     * The result goes to showAuthorInfo through authorInfoCallback and is never written to
     * authorInfo.
     */
    public void loadAuthorInfo(int authorId) {
        RxHelper.bind(RetrofitClient.create(ApiService.class)
                .getAuthorInfo(authorId), (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(authorInfoCallback);
    }

    /**
     * 加载指定作者的作品
     *
     * @param authorInfo 目标作者信息
     * @param pageNo     分页
     */
    public void loadAuthorWorks(AuthorInfoEntity authorInfo, int pageNo) {
        // A null author sends nothing and leaves authorInfo unchanged, so the previous author
        // stays current for refresh and load-more.
        if (authorInfo == null) return;
        this.authorInfo = authorInfo;
        // Page size is fixed at 20 here and in the other two work requests, so pageNo counts pages
        // of 20.
        RxHelper.bind(RetrofitClient.create(ApiService.class)
                .getAuthorWorks(authorInfo.getAuthorId(), pageNo, 20), (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(worksCallback);
    }

    /**
     * 刷新当前作者列表
     *
     * @param pageNo 分页
     */
    public void refreshAuthorWorks(int pageNo) {
        if (authorInfo == null) return;
        // Refresh shares worksCallback with the first load, so its page goes to
        // showAuthorWorkList, while loadMoreAuthorWorks uses loadMoreCallback to append.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getAuthorWorks(authorInfo.getAuthorId(), pageNo, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(worksCallback);
    }

    /**
     * 加载更多当前作者的作品
     *
     * @param pageNo 分页
     */
    public void loadMoreAuthorWorks(int pageNo) {
        if (authorInfo == null)
            return;
        RxHelper.bind(RetrofitClient.create(ApiService.class)
                .getAuthorWorks(authorInfo.getAuthorId(), pageNo, 20), (com.trello.rxlifecycle2.LifecycleProvider) getHost())
                .subscribe(loadMoreCallback);
    }

    /**
     * onStart calls onComplete2 when the request subscribes, and every result path calls onStart2
     * when the response arrives, so the two calls bracket the request.
     */
    private ApiObserver worksCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null)
                    return;
                getView().onStart2();
                // The same JSON is parsed twice: once as PageEntity for the paging fields and once
                // as AuthorWorkListEntity for the items. The page data is then attached to the
                // list.
                PageEntity entity = gson.fromJson(t.toString(), PageEntity.class);
                AuthorWorkListEntity authorWorkListEntity = gson.fromJson(t.toString(), AuthorWorkListEntity.class);
                if (isNull(authorWorkListEntity) || isEmpty(authorWorkListEntity.getList())) {
                    getView().showContent();
                } else {
                    authorWorkListEntity.setPageEntity(entity);
                    getView().showAuthorWorkList(authorWorkListEntity);
                }
            } catch (Exception e) {
                // Parse or view errors are only printed; the view gets no further call, although
                // onStart2 has already run.
                e.printStackTrace();
            }

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onStart2();
            getView().showLoading();
            getView().onFailure(e);
        }

        @Override
        protected void onStart(io.reactivex.disposables.Disposable disposable) {
            if (getView() != null)
                getView().onComplete2();
        }
    };

    /**
     * Used only for load-more. Unlike worksCallback, it calls onStart2 only for an empty page or a
     * failure, and its onStart does nothing.
     */
    private ApiObserver loadMoreCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null)
                    return;
                PageEntity pageEntity = gson.fromJson(t.toString(), PageEntity.class);
                AuthorWorkListEntity authorWorkListEntity = gson.fromJson(t.toString(), AuthorWorkListEntity.class);
                // Here an empty page only ends the loading, so the works already shown stay.
                if (isNull(authorWorkListEntity) || isEmpty(authorWorkListEntity.getList())) {
                    getView().onStart2();
                } else {
                    authorWorkListEntity.setPageEntity(pageEntity);
                    getView().appendAuthorWorkList(authorWorkListEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            getView().onStart2();
            getView().onFailure(e);
        }

        @Override
        protected void onStart(io.reactivex.disposables.Disposable disposable) {

        }
    };

    private ApiObserver authorInfoCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) return;
                // The parsed entity goes straight to showAuthorInfo without a null check.
                AuthorInfoEntity authorInfoEntity = gson.fromJson(t.toString(), AuthorInfoEntity.class);
                getView().showAuthorInfo(authorInfoEntity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().onStart2();
            getView().onFailure(e);
        }

        @Override
        protected void onStart(io.reactivex.disposables.Disposable disposable) {

        }
    };

    /**
     * Posts followAuthor with the current author's id and flag "1"; clearHost sends the same
     * request with flag "0". Neither sends anything before loadAuthorWorks has set an author.
     */
    public void clearView() {
        if (authorInfo == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("authorId", String.valueOf(authorInfo.getAuthorId()));
        map.put("flag", "1");
        RxHelper.bind(RetrofitClient.create(ApiService.class).followAuthor(map),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(followCallback);
    }

    public void clearHost() {
        if (authorInfo == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("authorId", String.valueOf(authorInfo.getAuthorId()));
        map.put("flag", "0");
        RxHelper.bind(RetrofitClient.create(ApiService.class).followAuthor(map),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(followCallback);
    }
}
