/*
 * Backs a compare screen: it reads and adds cars in the local CarSeriesStructureStore and fetches
 * brands, series and per-series size data for picking cars to add. clearView, despite its name,
 * loads the stored compare list, and addContrast inserts a car unless one with the same car id is
 * already stored. The network methods form a chain: clearHost loads brands into brandObserver,
 * loadSeriesOfBrand loads series into seriesObserver, and loadSizeInfo loads size groups that
 * toSelectedModels flattens into title and car rows. Each observer sends a failure to showEmpty
 * and then onFailure.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ConstantInfoEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.ConstantActivity;
import com.calrelia.app.ui.view.CarBrandView;
import com.calrelia.app.util.TextFormatUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class ConstantPresenter extends BasePresenter<CarBrandView, ConstantActivity> {
    private static final String TAG = "i";

    public ConstantPresenter(CarBrandView view, ConstantActivity host) {
        super(view, host);
    }

    /**
     * 加载本地对比列表
     */
    public void clearView() {
        if (getView() == null) {
            return;
        }
        /** 对比列表 */
        List<CarSeriesStructureEntity> structures = CarSeriesStructureStore.queryAll(getHost());
        // An empty or null store result goes to showLoading, not to showConstants with an empty
        // list.
        if (structures == null || structures.size() == 0) {
            getView().showLoading();
            return;
        }
        List<ConstantInfoEntity> constants = toConstantInfos(structures);
        getView().showConstants(constants);
    }

    /**
     * 添加一项车辆
     */
    public void addContrast(CarSeriesStructureEntity car) {
        if (getView() == null) {
            return;
        }
        if (car == null) {
            return;
        }
        // Duplicates are matched by car id only. A match shows the string resource through
        // onSuccess and leaves the store unchanged.
        if (containsCar(car)) {
            getView().onSuccess(getHost().getString(R.string.car_constant_add_equal_title));
            return;
        }
        getView().onStart2();
        /** 增加本地数据库 */
        CarSeriesStructureStore.insert2(getHost(), car);
        getView().showSeriesStructure(car);
    }

    /**
     * 判断是否已经含有车辆
     */
    private boolean containsCar(CarSeriesStructureEntity car) {
        // Each check reads the full stored list and scans it, so the cost grows with the number of
        // stored cars.
        List<CarSeriesStructureEntity> structures = CarSeriesStructureStore.queryAll(getHost());
        if (structures == null || structures.size() == 0) {
            return false;
        }
        for (CarSeriesStructureEntity structure : structures) {
            if (car.getCarId() == structure.getCarId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取品牌
     */
    public void clearHost() {
        // Despite its name, this requests the brand list; the host must implement
        // LifecycleProvider.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarBrands(), (LifecycleProvider) getHost()).subscribe(brandObserver);
    }

    /**
     * 加载一种车辆品牌的车系
     *
     * @param car 选中的品牌
     */
    public void loadSeriesOfBrand(SelectedCarEntity car) {
        // car must be non-null, since its brand id is read without a check.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getFirstVerModels(car.getBrandId()), (LifecycleProvider) getHost()).subscribe(seriesObserver);
    }

    /**
     * 加载一种车系的尺寸
     *
     * @param series 车系
     */
    public void loadSizeInfo(CarSeriesEntity series) {
        // series must be non-null, since its model id is read without a check.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarsByModel(series.getModelId()), (LifecycleProvider) getHost()).subscribe(sizeObserver);
    }

    /**
     * 构建车辆常数信息
     *
     * @param structures 车辆结构信息
     */
    private List<ConstantInfoEntity> toConstantInfos(List<CarSeriesStructureEntity> structures) {
        List<ConstantInfoEntity> constants = new ArrayList<>();
        for (int i = 0; i < structures.size(); i++) {
            ConstantInfoEntity constant = new ConstantInfoEntity();
            constant.setCarInfo(structures.get(i));
            // Only the first three stored cars start selected, so five stored cars give true,
            // true, true, false, false.
            constant.setContrastSelected(false);
            /** 默认前三选择对比 */
            if (i < 3) {
                constant.setContrastSelected(true);
            }
            constants.add(constant);
        }
        return constants;
    }

    /**
     * 构建选择车辆列表
     *
     * @param sizeInfo 尺寸参数信息
     * @return 选择车辆列表
     */
    private List<SelectedModelEntity> toSelectedModels(List<CarSeriesSizeInfoEntity> sizeInfo) {
        List<SelectedModelEntity> models = new ArrayList<>();
        // Each group adds a type-7 title row, even when it has no cars, and then one type-6 row
        // per car. Group A with two cars and group B with none give types 7, 6, 6, 7.
        for (CarSeriesSizeInfoEntity size : sizeInfo) {
            String name = size.getName();
            /** 名称 */
            SelectedModelEntity nameModel = new SelectedModelEntity();
            nameModel.setTitle(name);
            nameModel.setType(7);
            models.add(nameModel);
            List<CarSeriesStructureEntity> structures = size.getCarList();
            if (structures == null || structures.size() == 0) {
                continue;
            }
            for (CarSeriesStructureEntity car : structures) {
                SelectedModelEntity structureModel = new SelectedModelEntity();
                structureModel.setType(6);
                structureModel.setCarInfo(car);
                models.add(structureModel);
            }
        }
        return models;
    }

    /**
     * 加载车辆品牌
     */
    private ApiObserver brandObserver = new ApiObserver(TAG) {

        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                List<CarBrandEntity> brands = TextFormatUtil.parseJsonList(t.toString(), CarBrandEntity.class);
                if (isEmpty(brands)) {
                    getView().showContent();
                    return;
                }
                getView().showBrands(brands);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Starting a brand, series or size request makes no view call.
        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showEmpty();
            getView().onFailure(ex);
        }
    };

    /**
     * 获取车辆车系
     */
    private ApiObserver seriesObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                List<CarSeriesEntity> seriesList = TextFormatUtil.parseJsonList(t.toString(), CarSeriesEntity.class);
                if (isEmpty(seriesList)) {
                    getView().showContent();
                    return;
                }
                getView().showSeriesList(seriesList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().showEmpty();
            getView().onFailure(ex);
        }
    };

    /**
     * 加载尺寸信息
     */
    private ApiObserver sizeObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                List<CarSeriesSizeInfoEntity> sizeInfoList = TextFormatUtil.parseJsonList(t.toString(), CarSeriesSizeInfoEntity.class);
                if (isEmpty(sizeInfoList)) {
                    getView().showContent();
                    return;
                }
                /** 构建选择车辆列表项 */
                List<SelectedModelEntity> models = toSelectedModels(sizeInfoList);
                getView().showSelectedModels(models);
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the brand and series observers, a parse or build failure here is also
                // followed by showEmpty.
                getView().showEmpty();
            }
        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;

            }
            getView().showEmpty();
            getView().onFailure(ex);
        }
    };
}
