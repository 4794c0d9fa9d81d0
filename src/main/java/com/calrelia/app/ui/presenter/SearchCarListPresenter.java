/*
 * Runs car searches for a results screen. searchCars and loadMoreSearchCars send the same search
 * request, with a page size of 20 and a fixed last argument of 2, and differ only in which
 * observer handles the reply. Both observers parse the reply with gson into SearchResultEntity,
 * flatten it with buildSearchItems into typed SearchListEntity rows, and pass those rows with the
 * model page to SearchResultView: shown for a fresh search and appended for a further page. An
 * empty or null keyword sends no request.
 */
package com.calrelia.app.ui.presenter;

import android.text.TextUtils;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.SearchArticleResultEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.entity.SearchResultCarEntity;
import com.calrelia.app.service.entity.SearchResultEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.ui.activity.SearchCarListMoreActivity;
import com.calrelia.app.ui.view.SearchResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both requests cast the host to LifecycleProvider, so the host activity must implement it.
 */
public class SearchCarListPresenter extends BasePresenter<SearchResultView, SearchCarListMoreActivity> {
    private static final String logTag = "v";

    /**
     * Serves loadMoreSearchCars. A null entity, an empty result and a failure all end in
     * showEmpty.
     */
    private ApiObserver loadMoreSubscriber = new ApiObserver(logTag) {
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {

        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                SearchResultEntity entity = gson.fromJson(ApiResponse.toString(),
                        SearchResultEntity.class);
                if (isNull(entity)) {
                    getView().showEmpty();
                    return;
                }
                // buildSearchItems never returns null here because entity was checked just above;
                // an empty row list still ends in showEmpty.
                List<SearchListEntity> items = buildSearchItems(entity);
                if (isEmpty(items)) {
                    getView().showEmpty();
                    return;
                }
                SearchResultCarEntity modelPageEntity = entity.getModelPage();
                getView().appendCarSearchResult(items, modelPageEntity);
            } catch (Exception ex) {
                // Unlike refreshSubscriber, a parse failure here also ends in showEmpty, so the
                // view always leaves its pending state.
                ex.printStackTrace();
                getView().showEmpty();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
            getView().showEmpty();
        }
    };
    /**
     * Serves searchCars and starts loading on subscribe. An empty page ends in
     * showContent, so the list already shown is kept.
     */
    private ApiObserver refreshSubscriber = new ApiObserver(logTag) {
        // The view hooks run in this order: onComplete2 when the request is subscribed, then
        // onStart2 when a successful reply arrives, before it is parsed.
        @Override
        protected void onStart(io.reactivex.disposables.Disposable d) {
            if (getView() == null) {
                return;
            }
            getView().onComplete2();
        }

        @Override
        protected void onSuccess(Object ApiResponse) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
                SearchResultEntity entity = gson.fromJson(ApiResponse.toString(),
                        SearchResultEntity.class);
                if (isNull(entity)) {
                    getView().showContent();
                    return;
                }
                List<SearchListEntity> items = buildSearchItems(entity);
                if (isEmpty(items)) {
                    getView().showContent();
                    return;
                }
                SearchResultCarEntity modelPageEntity = entity.getModelPage();
                getView().showCarSearchResult(items, modelPageEntity);
            } catch (Exception ex) {
                // A parse failure is only printed, so the view stays as it was after onStart2.
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showApiError(ex);
            // After a failed fresh search, the error is shown first and showLoading is called
            // second.
            getView().showLoading();
        }
    };

    public SearchCarListPresenter(SearchResultView view, SearchCarListMoreActivity host) {
        super(view, host);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return here without a request. For
     * example, searchCars("suv", 1) asks for page 1 with 20 items and type 2.
     */
    public void searchCars(String keyWord, int page) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).search(page, 20, keyWord, 2),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(refreshSubscriber);
    }

    public void loadMoreSearchCars(String keyWord, int page) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        RxHelper.bindLifecycle(RetrofitClient.create(ApiService.class).search(page, 20, keyWord, 2),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(loadMoreSubscriber);
    }

    // Car results become type 5 items, article results type 7
    private List<SearchListEntity> buildSearchItems(SearchResultEntity entity) {
        if (entity == null) {
            return null;
        }
        // Car rows always come before article rows. For example, two cars and three articles yield
        // rows of types 5, 5, 7, 7 and 7.
        List<SearchListEntity> items = new ArrayList<>();

        SearchResultCarEntity modelEntity = entity.getModelPage();
        if (modelEntity != null) {
            List<CarSeriesEntity> carInfoList = modelEntity.getList();
            if (carInfoList != null && carInfoList.size() > 0) {
                for (int i = 0; i < carInfoList.size(); i++) {
                    SearchListEntity item = new SearchListEntity();
                    item.setType(5);
                    item.setCarInfo(carInfoList.get(i));
                    items.add(item);
                }
            }
        }

        SearchArticleResultEntity articleEntity = entity.getArticlePage();
        if (articleEntity != null) {
            List<HomeColumnInfoEntity> articleList = articleEntity.getList();
            // Returning early with an empty article list gives the same result as falling through:
            // the car rows gathered so far.
            if (articleList == null || articleList.size() == 0) {
                return items;
            }
            for (HomeColumnInfoEntity articleInfo : articleList) {
                SearchListEntity item = new SearchListEntity();
                item.setType(7);
                item.setArticleInfo(articleInfo);
                items.add(item);
            }
        }
        return items;
    }
}
