/*
 * Loads the car collection list page by page and removes cars from it, reporting results to a
 * CollectionView. loadCarCollection and loadMoreCarCollection both request pages of 20 from
 * getCarCollectionList and differ only in their observer. loadCallback hands a page to
 * showCollectionInfo, while loadMoreCallback hands it to appendCollectionInfo. Deletions go
 * through requestDeleteCars, which posts updateCarCollection. No paging state is kept here, so the
 * caller tracks pageNo.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.entity.carcollection.CollectionDetailEntity;
import com.calrelia.app.service.entity.carcollection.CollectionInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.CarCollectionActivity;
import com.calrelia.app.ui.view.CollectionView;

import java.util.HashMap;
import java.util.Map;

public class CarCollectionPresenter extends BasePresenter<CollectionView, CarCollectionActivity> {
    private static final String TAG = "c";

    public CarCollectionPresenter(CollectionView carCollectionView, CarCollectionActivity carCollectionActivity) {
        super(carCollectionView, carCollectionActivity);
    }

    /**
     * onStart calls onComplete2 when the request subscribes. onSuccess calls onStart2 before
     * parsing, so onStart2 runs even when parsing then throws.
     */
    private ApiObserver loadCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) return;
                getView().onStart2();
                CollectionInfoEntity collectionInfoEntity = gson.fromJson(t.toString(), CollectionInfoEntity.class);
                // A null response, a null list or a zero-size list calls showLoading. Otherwise
                // the same JSON is parsed again as PageEntity and attached before
                // showCollectionInfo.
                if (collectionInfoEntity == null || collectionInfoEntity.getList() == null || collectionInfoEntity.getList().size() == 0) {
                    getView().showLoading();
                } else {
                    collectionInfoEntity.setPageEntity(gson.fromJson(t.toString(), PageEntity.class));
                    getView().showCollectionInfo(collectionInfoEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            // Failure calls hideLoading before onFailure.
            getView().hideLoading();
            getView().onFailure(e);
        }

        @Override
        protected void onStart(io.reactivex.disposables.Disposable disposable) {
            if (getView() != null)
                getView().onComplete2();
        }
    };

    public void loadCarCollection(int pageNo) {
        RxHelper.bind(RetrofitClient.create(ApiService.class)
                .getCarCollectionList(pageNo, 20), (com.trello.rxlifecycle2.LifecycleProvider) getHost())
                .subscribe(loadCallback);
    }

    /**
     * For later pages an empty result and a failure both call showEmpty. No onStart2 or
     * onComplete2 call is made on any path.
     */
    private ApiObserver loadMoreCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) return;
                CollectionInfoEntity collectionInfoEntity = gson.fromJson(t.toString(), CollectionInfoEntity.class);
                if (collectionInfoEntity == null || collectionInfoEntity.getList() == null || collectionInfoEntity.getList().size() == 0) {
                    getView().showEmpty();
                } else {
                    collectionInfoEntity.setPageEntity(gson.fromJson(t.toString(), PageEntity.class));
                    getView().appendCollectionInfo(collectionInfoEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
            getView().showEmpty();
            getView().onFailure(e);
        }

        @Override
        protected void onStart(io.reactivex.disposables.Disposable disposable) {

        }
    };

    public void loadMoreCarCollection(int pageNo) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarCollectionList(pageNo, 20),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(loadMoreCallback);
    }

    /**
     * Success is ignored, so a deletion that goes through gives the view no call; an error calls
     * onStart2 then onFailure.
     */
    private ApiObserver deleteCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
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

    public void deleteCollection(CollectionDetailEntity carEntity) {
        // A null entity sends nothing; otherwise the one car id is sent as a string.
        if (carEntity == null) return;
        requestDeleteCars(String.valueOf(carEntity.getCarId()));
    }

    /**
     * The id string is passed to the request as given, without any check.
     */
    public void deleteCollection(String carIds) {
        requestDeleteCars(carIds);
    }

    /**
     * 移除收藏的车型
     *
     * @param ids 目标车型id
     */
    private void requestDeleteCars(String ids) {
        Map<String, String> map = new HashMap<>();
        map.put("carIds", ids);
        // The flag value is fixed at 2 for every deletion request.
        map.put("flag", String.valueOf(2));
        RxHelper.bind(RetrofitClient.create(ApiService.class).updateCarCollection(map), (com.trello.rxlifecycle2.LifecycleProvider) getHost())
                .subscribe(deleteCallback);
    }
}
