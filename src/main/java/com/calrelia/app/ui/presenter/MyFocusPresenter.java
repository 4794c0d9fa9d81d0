/*
 * Loads the list of followed authors page by page and cancels a follow, passing the results to a
 * MyFollowView. loadPage and loadNextPage send the same getFollowList request and differ only in
 * their observer. The first-page observer calls showFollowList with loading feedback through
 * onStart2 and onComplete2. The next-page observer calls appendFollowList and reports problems
 * with showNetworkError. Each successful body is parsed twice with gson, into
 * MyFollowListInfoEntity and into PageEntity, and the page data is attached to the list.
 * cancelFollow posts through followMember, and its observer only forwards failures.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.AuthorInfoEntity;
import com.calrelia.app.service.entity.MyFollowListInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.MyFocusActivity;
import com.calrelia.app.ui.view.MyFollowView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyFocusPresenter extends BasePresenter<MyFollowView, MyFocusActivity> {
    private static final String TAG = "r";

    /**
     * Observer for the first page: onStart2 is opened here and closed by onComplete2 on both
     * success and failure.
     */
    private ApiObserver refreshObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().onStart2();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            // A null view means no screen is left to update, so the response is dropped.
            if (getView() == null)
                return;
            getView().onComplete2();
            getView().showContent();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                // Paging fields and list are read from the same JSON string. A parse exception is
                // caught and printed, leaving the view with only onComplete2.
                PageEntity pageEntity = gson.fromJson(object.toString(), PageEntity.class);
                MyFollowListInfoEntity listEntity = gson.fromJson(object.toString(), MyFollowListInfoEntity.class);
                if (listEntity == null) {
                    getView().showEmpty();
                    return;
                }
                // The page data is attached before the emptiness check, but only showFollowList
                // ever receives the entity.
                listEntity.setPageEntity(pageEntity);
                if (listEntity.getList() == null || listEntity.getList().size() == 0) {
                    getView().showEmpty();
                    return;
                }
                getView().showFollowList(listEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for later pages. It never calls onStart2 or onComplete2, so no loading indicator is
     * opened or closed for these requests.
     */
    private ApiObserver listObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            // Failure reports the error first and then switches the view to its network-error
            // state.
            getView().onFailure(e);
            getView().showNetworkError();
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                PageEntity pageEntity = gson.fromJson(object.toString(), PageEntity.class);
                MyFollowListInfoEntity listEntity = gson.fromJson(object.toString(), MyFollowListInfoEntity.class);
                // A null entity, a null list and an empty list all end in showNetworkError instead
                // of appending.
                if (listEntity == null) {
                    getView().showNetworkError();
                    return;
                }
                listEntity.setPageEntity(pageEntity);
                if (listEntity.getList() == null || listEntity.getList().size() == 0) {
                    getView().showNetworkError();
                    return;
                }
                getView().appendFollowList(listEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Used by cancelFollow. Success changes nothing here, and failures reach the view through
     * onFailure.
     */
    private ApiObserver deleteObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() != null) getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
        }
    };

    public MyFocusPresenter(MyFollowView view, MyFocusActivity activity) {
        super(view, activity);
    }

    public void loadPage(int index) {
        // The index is sent with a fixed second argument of 20, and the result goes to
        // refreshObserver.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getFollowList(index, 20), getHost()).subscribe(refreshObserver);
    }

    public void loadNextPage(int index) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getFollowList(index, 20), getHost()).subscribe(listObserver);
    }

    public void cancelFollow(AuthorInfoEntity author) {
        // A null author returns before any request is built, and the view gets no callback.
        if (author == null)
            return;
        Map<String, String> postParams = new HashMap<>();
        // The author id is sent as its decimal string, with flag set to "0".
        postParams.put("authorId", String.valueOf(author.getAuthorId()));
        postParams.put("flag", "0");
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .followMember(postParams), getHost()).subscribe(deleteObserver);
    }
}
