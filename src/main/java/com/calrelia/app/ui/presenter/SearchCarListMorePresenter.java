/*
 * Runs a keyword search and turns each result page into one flat list for the view, with
 * car-series rows first and article rows after. initDatas and loadMore send the same request and
 * differ only in which observer handles the reply: the first shows loading, empty and error states
 * and calls initData, while the second shows no loading and reports every failure through
 * showLoadError before calling loadData. Both do nothing when the key is empty, and both observers
 * use fromSearchResultList to build the rows.
 */
package com.calrelia.app.ui.presenter;

import android.text.TextUtils;

import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.constant.ApiService;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.HomeColumnInfoEntity;
import com.calrelia.app.service.entity.SearchArticleResultEntity;
import com.calrelia.app.service.entity.SearchListEntity;
import com.calrelia.app.service.entity.SearchResultCarEntity;
import com.calrelia.app.service.entity.SearchResultEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.observer.HttpRxObservable;
import com.calrelia.app.service.http.observer.HttpRxObserver;
import com.calrelia.app.service.http.retrofit.RetrofitManager;
import com.calrelia.app.ui.activity.SearchCarListMoreActivity;
import com.calrelia.app.ui.view.ISearchCarListMoreView;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchCarListMorePresenter extends BasePresenter<ISearchCarListMoreView, SearchCarListMoreActivity> {

    private static final String TAG = "SearchCarListMorePresenter";

    public SearchCarListMorePresenter(ISearchCarListMoreView iBaseView, SearchCarListMoreActivity baseActivity) {
        super(iBaseView, baseActivity);
    }


    /**
     * 初始化数据
     */
    public void initDatas(String key, int jSize) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // jSize is sent as the first argument together with the fixed values 20 and 2, and the
        // activity is passed to HttpRxObservable as a LifecycleProvider. If the activity does not
        // implement that interface, the cast throws a ClassCastException.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).searchForKey(jSize, 20, key, 2),
                ((LifecycleProvider) getActivity())).subscribe(getSearchForKeyResultObserver);
    }

    /**
     * 加载更多
     */
    public void loadMore(String key, int jSize) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The request is identical to the one in initDatas; only the observer differs, so the
        // reply is appended through loadData instead of replacing the content.
        HttpRxObservable.getObservable(RetrofitManager.create(ApiService.class).searchForKey(jSize, 20, key, 2),
                ((LifecycleProvider) getActivity())).subscribe(loadMoreSearchForKeyResultObserver);
    }

    /**
     * 获取关键字搜索
     */
    private HttpRxObserver getSearchForKeyResultObserver = new HttpRxObserver(TAG) {

        // Callbacks may run when the view is no longer attached, so each one returns without doing
        // anything when getView() is null.
        @Override

        protected void onStart(Disposable d) {
            if (getView() == null) {
                return;
            }
            getView().showLoading();

        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().errorAction(e);
            getView().showError();
        }

        @Override
        protected void onSuccess(Object o) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().closeLoading();
                // A parse failure is caught below, which shows the error state after loading
                // has been closed.
                SearchResultEntity entity = gson.fromJson(o.toString(), SearchResultEntity.class);
                // A body that parses to null shows the empty state, just like a page with no rows.
                if (isNull(entity)) {
                    getView().showEmpty();
                    return;
                }
                List<SearchListEntity> lists = fromSearchResultList(entity);
                // The list is empty when the page holds neither cars nor articles.
                if (isEmpty(lists)) {
                    getView().showEmpty();
                    return;
                }
                SearchResultCarEntity carPage = entity.getModelPage();
                // carPage is passed along with the rows and can be null when only articles came
                // back.
                getView().initData(lists, carPage);
            } catch (Exception ex) {
                ex.printStackTrace();
                getView().showError();
            }
        }
    };
    /**
     * 加载更多  获取关键字搜索
     */
    private HttpRxObserver loadMoreSearchForKeyResultObserver = new HttpRxObserver(TAG) {

        // Load-more shows no loading indicator, so nothing happens when the request starts.
        @Override
        protected void onStart(Disposable d) {

        }

        @Override
        protected void onError(ApiException e) {
            if (getView() == null) {
                return;
            }
            getView().errorAction(e);
            getView().showLoadError();
        }

        @Override
        protected void onSuccess(Object o) {
            try {
                if (getView() == null) {
                    return;
                }
                SearchResultEntity entity = gson.fromJson(o.toString(), SearchResultEntity.class);
                if (isNull(entity)) {
                    getView().showLoadError();
                    return;
                }
                List<SearchListEntity> lists = fromSearchResultList(entity);
                // An empty page goes through showLoadError, the same call used for network and
                // parse failures.
                if (isEmpty(lists)) {
                    getView().showLoadError();
                    return;
                }
                SearchResultCarEntity carPage = entity.getModelPage();
                getView().loadData(lists, carPage);
            } catch (Exception ex) {
                ex.printStackTrace();
                getView().showLoadError();
            }
        }
    };

    /**
     * Returns null only for a null entity; otherwise it returns a new list, which may be empty.
     * Each car becomes a type 5 row and each article a type 7 row, with cars always first. For
     * example, 3 cars and 2 articles give 5 rows, where rows 0 to 2 are type 5 and rows 3 and 4
     * are type 7.
     */
    private List<SearchListEntity> fromSearchResultList(SearchResultEntity entity) {
        if (entity == null) {
            return null;
        }
        List<SearchListEntity> lists = new ArrayList<>();
        SearchResultCarEntity carPage = entity.getModelPage();
        if (carPage != null) {
            List<CarSeriesEntity> carLists = carPage.getList();
            // A missing car page or an empty car list adds no rows but still goes on to the
            // articles.
            if (carLists != null && carLists.size() > 0) {
                for (int i = 0; i < carLists.size(); i++) {
                    SearchListEntity listEntity = new SearchListEntity();
                    listEntity.setType(5);
                    listEntity.setCarInfo(carLists.get(i));
                    lists.add(listEntity);
                }
            }
        }
        SearchArticleResultEntity articleEntity = entity.getArticlePage();
        if (articleEntity != null) {
            List<HomeColumnInfoEntity> article = articleEntity.getList();
            // When there are no articles, the method returns at once with only the car rows
            // collected so far.
            if (article == null || article.size() == 0) {
                return lists;
            }
            for (HomeColumnInfoEntity infoEntity : article) {
                SearchListEntity listEntity = new SearchListEntity();
                listEntity.setType(7);
                listEntity.setArticleInfo(infoEntity);
                lists.add(listEntity);

            }
        }
        return lists;
    }


}
