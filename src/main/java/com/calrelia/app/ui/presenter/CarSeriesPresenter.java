/*
 * Loads the series list for a brand the user picked and hands it to the view. selectCar forwards
 * straight to loadSeriesByBrand, which requests by brand id. seriesObserver parses the response
 * into CarSeriesEntity objects and passes a non-empty list to showSeriesList, while an empty one
 * goes to showContent. On failure it calls onStart2, showLoading and onFailure, in that order.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.CarSeriesActivity;
import com.calrelia.app.ui.view.CarSeriesListView;
import com.calrelia.app.util.TextFormatUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class CarSeriesPresenter extends BasePresenter<CarSeriesListView, CarSeriesActivity> {
    private static final String TAG = "g";

    public CarSeriesPresenter(CarSeriesListView view, CarSeriesActivity host) {
        super(view, host);
    }

    /**
     * 选择车辆
     *
     * @param car 选中的车
     */
    public void selectCar(SelectedCarEntity car) {
        // car must be non-null, since its brand id is read without a check.
        loadSeriesByBrand(car);
    }

    /**
     * 根据品牌获取车系
     */
    private void loadSeriesByBrand(SelectedCarEntity car) {
        // The host is cast to LifecycleProvider and must implement it, or the cast throws.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getFirstVerModels(car.getBrandId()), (LifecycleProvider) getHost()).subscribe(seriesObserver);
    }


    /**
     * 处理车系列表
     */
    private ApiObserver seriesObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                // onStart2 runs before parsing, so it is called even when the list then proves
                // empty; onComplete2 is called from onStart below.
                getView().onStart2();
                List<CarSeriesEntity> seriesList = TextFormatUtil.parseJsonList(t.toString(), CarSeriesEntity.class);
                if (isEmpty(seriesList)) {
                    getView().showContent();
                    return;
                }
                getView().showSeriesList(seriesList);
            } catch (Exception e) {
                // A parse failure is only printed, and after onStart2 the view gets no further
                // call.
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {
            if (getView() == null) {
                return;
            }
            getView().onComplete2();
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().onStart2();
            getView().showLoading();
            getView().onFailure(ex);
        }
    };
}
