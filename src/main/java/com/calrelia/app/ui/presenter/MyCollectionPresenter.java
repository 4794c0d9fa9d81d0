/*
 * Loads the user's collection list one page at a time and deletes collected articles, reporting
 * each result to a CollectionListView. loadPage and loadNextPage send the same request but
 * subscribe different observers. refreshObserver hands the result to showCollectionList and
 * listObserver hands it to appendCollectionList, so the caller's choice of method decides whether
 * the view replaces or extends its list. Each response body is parsed twice with gson, once as the
 * list entity and once as PageEntity, and the page data is attached to the list before the view
 * receives it. Both delete methods share deleteObserver, which only reports failures.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.CollectionListInfoEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.MyCollectionActivity;
import com.calrelia.app.ui.view.CollectionListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyCollectionPresenter extends BasePresenter<CollectionListView, MyCollectionActivity> {
    private static final String TAG = "q";
    //收藏页
    private ApiObserver refreshObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().onStart2();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            // getView() may be null by the time a response arrives, so every callback returns
            // early in that case instead of throwing.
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
                // The same JSON string is read twice, once for the paging fields and once for the
                // list. A gson parse error is caught below and only printed, so the view then gets
                // nothing beyond onComplete2.
                PageEntity pageEntity = gson.fromJson(object.toString(), PageEntity.class);
                CollectionListInfoEntity listEntity = gson.fromJson(object.toString(), CollectionListInfoEntity.class);
                if (listEntity == null) {
                    getView().showLoading();
                    return;
                }
                // A null or empty list ends the success path with showLoading, and
                // showCollectionList is not called.
                if (listEntity.getList() == null || listEntity.getList().size() == 0) {
                    getView().showLoading();
                    return;
                }
                listEntity.setPageEntity(pageEntity);
                getView().showCollectionList(listEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for later pages. Its onStart does no view work, so no onStart2 is shown, yet
     * onSuccess still calls onComplete2.
     */
    private ApiObserver listObserver = new ApiObserver(TAG) {
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null)
                return;
            // On failure, a later page leaves the view in its empty state before the error is
            // reported.
            getView().showEmpty();
            getView().onFailure(e);
        }

        @Override
        protected void onSuccess(Object object) {
            try {
                if (getView() == null)
                    return;
                getView().onComplete2();
                CollectionListInfoEntity response = gson.fromJson(object.toString(), CollectionListInfoEntity.class);
                if (response == null) {
                    getView().showEmpty();
                    return;
                }
                // An empty later page also gives showEmpty, and nothing is appended.
                if (response.getList() == null || response.getList().size() == 0) {
                    getView().showEmpty();
                    return;
                }
                response.setPageEntity(gson.fromJson(object.toString(), PageEntity.class));
                getView().appendCollectionList(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by deleteArticles and deleteArticle. Success does nothing here, so any change to the
     * displayed list after a delete is up to the view.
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

    /**
     * 构建收藏Presenter 初始化View
     *
     * @param view
     */
    public MyCollectionPresenter(CollectionListView view, MyCollectionActivity activity) {
        super(view, activity);
    }

    /**
     * 加载第一页数据
     */
    public void loadPage(int index) {
        // The page index is sent with a fixed second argument of 20. bindLifecycle ties the
        // request to the host from getHost() before refreshObserver subscribes.
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getCollectionList(index, 20), getHost()).subscribe(refreshObserver);
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage(int index) {
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .getCollectionList(index, 20), getHost()).subscribe(listObserver);
    }

    /**
     * 删除收藏选中内容
     *
     * @param articleIds
     */
    public void deleteArticles(String articleIds) {
        // articleIds is sent exactly as the caller built it, and flag is "0" for both delete
        // methods.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("articleIds", articleIds);
        postParams.put("flag", "0");
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .addCollection(postParams), getHost()).subscribe(deleteObserver);
    }

    public void deleteArticle(int articleId) {
        Map<String, String> postParams = new HashMap<>();
        // This sends the same request as deleteArticles, with the single id turned into its
        // decimal string, so 42 becomes "42".
        postParams.put("articleIds", String.valueOf(articleId));
        postParams.put("flag", "0");
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class)
                .addCollection(postParams), getHost()).subscribe(deleteObserver);
    }
}
