/*
 * Shows the car list for a chosen size entry and keeps a local compare list in step with the
 * user's picks. selectSizeInfo stores the entry in sizeInfo and loads a page through
 * structureObserver, which replaces the shown list. reloadList reuses the stored entry and loads
 * through listObserver, which appends, so reloadList does nothing until selectSizeInfo has run
 * with a non-null entry. toggleContrast and isContrasted work only on CarSeriesStructureStore and
 * make no network call.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.CarSeriesInfoActivity;
import com.calrelia.app.ui.view.CarSeriesStructureView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class CarSeriesInfoPresenter extends BasePresenter<CarSeriesStructureView, CarSeriesInfoActivity> {
    private static final String TAG = "f";
    /**
     * Set by selectSizeInfo and read by clearView and reloadList; null until a selection is made.
     */
    private CarSeriesSizeInfoEntity sizeInfo;

    public CarSeriesInfoPresenter(CarSeriesStructureView view, CarSeriesInfoActivity host) {
        super(view, host);
    }

    /**
     * 获取当前选中的尺寸信息
     */
    public CarSeriesSizeInfoEntity clearView() {
        // Despite its name, only returns the stored entry, or null before selectSizeInfo has run.
        return sizeInfo;
    }

    /**
     * 选择一项尺寸信息
     */
    public void selectSizeInfo(CarSeriesSizeInfoEntity sizeInfo, int page) {
        if (getView() == null) {
            return;
        }
        if (sizeInfo == null) {
            return;
        }
        this.sizeInfo = sizeInfo;
        // The entry is stored only after both checks pass, and showEmpty is called before the
        // request is sent.
        getView().showEmpty();
        loadStructurePage(this.sizeInfo.getCarTypeId(), page);
    }

    /**
     * 重载列表
     */
    public void reloadList(int page) {
        if (getView() == null) {
            return;
        }
        if (sizeInfo == null) {
            return;
        }
        // Uses the same endpoint and page size of 20 as selectSizeInfo, but the result is appended
        // instead of replacing the list.
        loadListPage(sizeInfo.getCarTypeId(), page);
    }

    /**
     * 加入或移出对比列表
     */
    public void toggleContrast(CarSeriesStructureEntity structure, boolean isSelected) {
        if (isSelected) {
            // structure is passed on as given. In the delete branch it must be non-null, since its
            // car id is read.
            CarSeriesStructureStore.insert2(getHost(), structure);
        } else {
            CarSeriesStructureStore.deleteByCarId(getHost(), structure.getCarId());
        }
    }

    /**
     * 查询车辆是否在对比列表
     *
     * @param carId 车辆id
     * @return 查询结果，true表示在，false表示不在
     */
    public boolean isContrasted(int carId) {
        // Reads the whole stored list on each call and scans it in order, returning on the first
        // matching car id.
        List<CarSeriesStructureEntity> structures = CarSeriesStructureStore.queryAll(getHost());
        for (CarSeriesStructureEntity structure : structures) {
            if (structure.getCarId() == carId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载车辆结构
     */
    private void loadStructurePage(int carTypeId, int page) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarList(carTypeId, page, 20), (LifecycleProvider) getHost()).subscribe(structureObserver);
    }

    /**
     * 加载车辆列表
     */
    private void loadListPage(int carTypeId, int page) {
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarList(carTypeId, page, 20), (LifecycleProvider) getHost()).subscribe(listObserver);
    }

    /**
     * 处理车型列表
     */
    private ApiObserver listObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                // Both parses read the same JSON text; PageEntity takes its paging fields from the
                // top level of the response.
                CarSeriesStructureListEntity list = gson.fromJson(t.toString(), CarSeriesStructureListEntity.class);
                PageEntity page = gson.fromJson(t.toString(), PageEntity.class);
                if (isNull(list)) {
                    getView().showContent();
                    return;
                }
                // Unlike structureObserver, an empty page is not appended; it goes to showContent,
                // the same as a null list.
                if (isEmpty(list.getList())) {
                    getView().showContent();
                    return;
                }
                list.setPageEntity(page);
                getView().appendStructureList(list);
            } catch (Exception e) {
                // The exception is only printed, and the view gets no call.
                e.printStackTrace();
            }
        }

        // Starting an append request makes no view call.
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showLoading();
            getView().onFailure(ex);
        }
    };

    /**
     * 处理车型列表
     */
    private ApiObserver structureObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                // onStart2 runs before parsing, so it is called even when the parse then fails;
                // onComplete2 is called from onStart below.
                getView().onStart2();
                CarSeriesStructureListEntity list = gson.fromJson(t.toString(), CarSeriesStructureListEntity.class);
                PageEntity page = gson.fromJson(t.toString(), PageEntity.class);
                if (isNull(list)) {
                    getView().showContent();
                    return;
                }
                list.setPageEntity(page);
                getView().showStructureList(list);
            } catch (Exception e) {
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
