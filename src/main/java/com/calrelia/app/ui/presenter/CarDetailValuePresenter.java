/*
 * Drives the car detail screen. It fetches detailed parameters by car id, model id or series id,
 * and reshapes them into lists for the CarSelectView. It also loads brand, series and model
 * pickers and adds picked cars to CarSeriesStructureStore. The three detail load methods record in
 * queryMode which query ran and with which key, so clearView can repeat it. Parsed responses pass
 * through buildSimpleDetailList, buildDetailGroups or buildSizeModels, which flatten nested
 * entities into typed rows.
 */
package com.calrelia.app.ui.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.calrelia.app.R;
import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.db.CarSeriesStructureStore;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoEntity;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoItemEntity;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoItemListEntity;
import com.calrelia.app.service.entity.detailcar.DetailInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.CarDetailValueActivity;
import com.calrelia.app.ui.view.CarSelectView;
import com.calrelia.app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型详情P层
 */
public class CarDetailValuePresenter extends BasePresenter<CarSelectView, CarDetailValueActivity> {

    private static final String TAG = "d";
    /**
     * 0 means by car id, 1 by model id and 2 by series id. It is written by the matching load
     * method and read only by clearView.
     */
    private int queryMode = 0;
    /**
     * -1 means no car id has been loaded yet, which makes clearView skip mode 0.
     */
    private int carId = -1;
    private String modelId;
    private String seriesId;

    public CarDetailValuePresenter(CarSelectView view, CarDetailValueActivity activity) {
        super(view, activity);
    }


    /**
     * 重新获取数据
     */
    public void clearView() {
        // Repeats the last detail query. A mode whose key was never set, or any other mode value,
        // sends nothing. Because each load overwrites queryMode, only the latest kind is repeated:
        // loadCarDetailById(5) followed by loadCarDetailBySeries("s") makes clearView reload the
        // series.
        switch (queryMode) {
            case 0:
                if (carId == -1) {
                    return;
                }
                loadCarDetailById(carId);
                break;
            case 1:
                if (TextUtils.isEmpty(modelId)) {
                    return;
                }
                loadCarDetailByModel(modelId);
                break;
            case 2:
                if (TextUtils.isEmpty(seriesId)) {
                    return;
                }
                loadCarDetailBySeries(seriesId);
                break;
        }
    }

    /**
     * 加载指定车型id的详情
     *
     * @param carId 目标车型id
     */
    public void loadCarDetailById(int carId) {
        queryMode = 0;
        this.carId = carId;
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarDetail(carId),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(carDetailCallback);
    }

    /**
     * 根据指定的modelId获取车型信息
     *
     * @param modelId 车型模型id
     */
    public void loadCarDetailByModel(String modelId) {
        queryMode = 1;
        this.modelId = modelId;
        // Model and series loads call the same getCarDetailList endpoint and differ only in the
        // observer, so a model id yields three lists and a series id two.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarDetailList(modelId),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(carDetailCallback);
    }

    /**
     * 根据车系id获取基础车型信息(三合一)
     *
     * @param seriesId 目标车系id
     */
    public void loadCarDetailBySeries(String seriesId) {
        queryMode = 2;
        this.seriesId = seriesId;
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarDetailList(seriesId),
                (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(seriesDetailCallback);
    }

    /**
     * Serves car id and model id loads. onStart calls onComplete2 at subscription, and onSuccess
     * and onFailure call onStart2 when the result arrives.
     */
    private ApiObserver carDetailCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {

                if (getView() == null) return;
                getView().onStart2();
                ArrayList<CarDetailInfoEntity> carDetailEntities = JsonUtil.toList(t.toString(), CarDetailInfoEntity.class);
                // An empty list calls hideLoading and shows nothing.
                if (isEmpty(carDetailEntities)) {
                    getView().hideLoading();
                } else {
                    // The header list comes from the first car only, while the grouped list covers
                    // every car. Either may be null and is passed to showDetailTriple as it is.
                    List<CarDetailEntity> simpleDetailList = buildSimpleDetailList(carDetailEntities);
                    List<CarDetailEntity> carDetails = buildDetailGroups(carDetailEntities);
                    getView().showDetailTriple(carDetailEntities, simpleDetailList, carDetails);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or building the lists is printed, and then
                // showLoading is called.
                getView().showLoading();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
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

    //三合一车系参数
    private ApiObserver seriesDetailCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) return;
                getView().onStart2();
                ArrayList<CarDetailInfoEntity> carDetailEntities = JsonUtil.toList(t.toString(), CarDetailInfoEntity.class);
                if (isEmpty(carDetailEntities)) {
                    getView().hideLoading();
                } else {
                    // Series loads build only the grouped list; buildSimpleDetailList is not used
                    // here.
                    List<CarDetailEntity> carDetails = buildDetailGroups(carDetailEntities);
                    getView().showDetailPair(carDetailEntities, carDetails);
                }

            } catch (Exception e) {
                e.printStackTrace();
                getView().showLoading();
            }
        }

        @Override
        protected void onFailure(ApiException e) {
            if (getView() == null) return;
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
     * 加载所有车辆品牌
     */
    public void loadBrands() {
        RxHelper.bind(RetrofitClient
                .create(ApiService.class).getCarBrands(), (com.trello.rxlifecycle2.LifecycleProvider) getHost()).subscribe(brandCallback);
    }

    /**
     * Brand, series and model observers share a shape: an empty list calls showNetworkError, and a
     * failed request calls showEmpty then onFailure. Only this one also calls showNetworkError
     * when parsing throws; the other two only print.
     */
    private ApiObserver brandCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) return;
                ArrayList<CarBrandEntity> carBrandEntityArrayList = JsonUtil.toList(t.toString(), CarBrandEntity.class);
                if (isEmpty(carBrandEntityArrayList)) {
                    getView().showNetworkError();
                } else {
                    getView().showBrands(carBrandEntityArrayList);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (getView() != null) getView().showNetworkError();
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

    /**
     * 加载指定品牌的车系
     *
     * @param entity 目标品牌
     */
    public void loadSeriesByBrand(SelectedCarEntity entity) {
        // entity is dereferenced without a null check, so it must not be null; loadSeriesSizes has
        // the same precondition.
        RxHelper.bind(RetrofitClient.create(ApiService.class)
                .getCarSeries(entity.getBrandId()), (com.trello.rxlifecycle2.LifecycleProvider) getHost())
                .subscribe(seriesCallback);
    }

    private ApiObserver seriesCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) return;
                ArrayList<CarSeriesEntity> carSeriesEntities = JsonUtil.toList(t.toString(), CarSeriesEntity.class);
                if (isEmpty(carSeriesEntities)) {
                    getView().showNetworkError();
                } else {
                    getView().showSeries(carSeriesEntities);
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

    /**
     * 加载指定车系的型号
     *
     * @param entity 目标车系
     */
    public void loadSeriesSizes(CarSeriesEntity entity) {
        RxHelper.bind(RetrofitClient.create(ApiService.class)
                .getCarModels(entity.getModelId()), (com.trello.rxlifecycle2.LifecycleProvider) getHost())
                .subscribe(sizeCallback);
    }

    private ApiObserver sizeCallback = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {

                if (getView() == null) return;
                ArrayList<CarSeriesSizeInfoEntity> sizeInfos = JsonUtil.toList(t.toString(), CarSeriesSizeInfoEntity.class);
                if (isEmpty(sizeInfos)) {
                    getView().showNetworkError();
                } else {
                    // Size groups are flattened by buildSizeModels before display.
                    List<SelectedModelEntity> selectedModelEntities = buildSizeModels(sizeInfos);
                    getView().showSelectedModels(selectedModelEntities);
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

    /**
     * Flattens size groups into one list: a type 7 node titled with the group name, followed by
     * one type 6 node per car in its getCarList. For example, group A with 2 cars and group B with
     * none give [7 A, 6, 6, 7 B]. A group with no cars keeps its type 7 node.
     */
    private List<SelectedModelEntity> buildSizeModels(List<CarSeriesSizeInfoEntity> data) {
        List<SelectedModelEntity> result = new ArrayList<>();
        for (CarSeriesSizeInfoEntity sizeInfo : data) {
            String title = sizeInfo.getName();
            SelectedModelEntity node = new SelectedModelEntity();
            node.setTitle(title);
            node.setType(7);
            result.add(node);

            List<CarSeriesStructureEntity> brands = sizeInfo.getCarList();
            if (brands == null || brands.size() == 0) continue;

            for (CarSeriesStructureEntity brand : brands) {
                SelectedModelEntity brandEntity = new SelectedModelEntity();
                brandEntity.setType(6);
                brandEntity.setCarInfo(brand);
                result.add(brandEntity);
            }
        }

        return result;
    }

    /**
     * 加入已选择车型列表
     * 已选择的车型合并在一起不能大于20
     *
     * @param carInfo 待加入选择的车型
     */
    public void addCarToSelection(CarSeriesStructureEntity carInfo, List<CarDetailInfoEntity> carDetails) {
        // Without a view nothing happens. Once the view exists, onStart2 is called even if carInfo
        // then turns out to be null.
        if (getView() == null) {
            return;
        }
        getView().onStart2();
        if (carInfo == null) return;
        // This limit applies to carDetails, the list already on screen. Ten or more entries stop
        // here with the max-count message formatted with "10", and nothing is stored.
        int carSize = carDetails == null ? 0 : carDetails.size();
        if (carSize >= 10) {
            getView().onSuccess(String.format(getHost().getString(R.string.car_constant_list_max_error),
                    String.valueOf(10)));
            return;
        }
        // The car is stored only if no stored entry has its carId and the store holds fewer than
        // 20 entries. Otherwise the insert is skipped silently and the method continues.
        if (!isCarSelected(carInfo) && countSelectedCars() < 20) {
            CarSeriesStructureStore.insert2(getHost(), carInfo);
        }
        // This duplicate check runs after the store insert, so a car already on screen may still
        // be written to the store. A match shows the toast and skips showSeriesStructure: if
        // carDetails holds carId 42, adding carId 42 toasts and returns.
        if (carDetails != null && carDetails.size() > 0) {
            for (CarDetailInfoEntity carDetailInfoEntity : carDetails) {
                if (carDetailInfoEntity.getCarId() == carInfo.getCarId()) {
                    ToastUtils.showShort(R.string.car_constant_add_equal_title);
                    return;
                }
            }
        }
        getView().showSeriesStructure(carInfo);
    }

    /**
     * Reads the whole store on each call; a null result counts as 0.
     */
    private int countSelectedCars() {
        List<CarSeriesStructureEntity> result = CarSeriesStructureStore.queryAll(getHost());
        return result == null ? 0 : result.size();
    }

    /**
     * Scans every stored entry comparing carId; a null or empty store means the car is not
     * selected.
     */
    private boolean isCarSelected(CarSeriesStructureEntity carInfo) {
        List<CarSeriesStructureEntity> result = CarSeriesStructureStore.queryAll(getHost());
        if (result == null || result.size() == 0) return false;
        for (CarSeriesStructureEntity ele : result) {
            if (carInfo.getCarId() == ele.getCarId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建分组详情 详细参数中的补充参数分组
     * <p>
     * 每个车型的分组参数汇总为{@link DetailInfoEntity}后合并
     * </p>
     *
     * @param data 从服务器获取的三合一详细信息
     * @return 合并后的参数列表, 任一车型没有分组信息时为null
     */
    private List<CarDetailEntity> buildDetailGroups(List<CarDetailInfoEntity> data) {
        // Builds one row list per car. Each group gives a type 2 row with the group name, followed
        // by a type 1 row per item holding the item's getV value, and every row is tagged with
        // that car's id. If any car has no detail groups, the whole result is null and rows
        // already built for earlier cars are discarded.
        if (data == null || data.size() == 0) return null;
        List<DetailInfoEntity> mainDetails = new ArrayList<>();
        for (CarDetailInfoEntity ele : data) {
            DetailInfoEntity info = new DetailInfoEntity();
            List<CarDetailEntity> carDetailEntities = new ArrayList<>();
            List<CarDetailInfoItemListEntity> details = ele.getDetailInfo();
            if (details == null || details.size() == 0) {
                return null;
            }
            for (CarDetailInfoItemListEntity entity : details) {
                CarDetailEntity groupEntity = new CarDetailEntity();
                groupEntity.setType(2);
                groupEntity.setTitle(entity.getName());
                groupEntity.setCarId(ele.getCarId());
                carDetailEntities.add(groupEntity);
                List<CarDetailInfoItemEntity> items = entity.getList();
                if (items == null || items.size() == 0) continue;
                for (CarDetailInfoItemEntity item : items) {
                    CarDetailEntity itemEntity = new CarDetailEntity();
                    itemEntity.setType(1);
                    itemEntity.setTitle(item.getV());
                    itemEntity.setCarId(ele.getCarId());
                    carDetailEntities.add(itemEntity);
                }
            }
            info.setCarDetail(carDetailEntities);
            mainDetails.add(info);
        }
        // The per-car lists are wrapped one DetailInfoEntity per car, in input order, and combined
        // by DetailInfoEntity.getCarList.
        return new DetailInfoEntity().getCarList(mainDetails);
    }

    /**
     * 构建表头详情
     * <p>
     * 通过车型第一项基本信息的{@link CarDetailInfoItemListEntity#getList()}中取{@link CarDetailInfoItemEntity#getK()}
     * 作为顶部参数列表此ui将用于展示参数列表
     * </p>
     *
     * @param carDetailEntities 车型参数列表
     * @return 分组标题和参数名组成的列表
     */
    private List<CarDetailEntity> buildSimpleDetailList(List<CarDetailInfoEntity> carDetailEntities) {
        if (carDetailEntities == null || carDetailEntities.size() == 0) return null;
        List<CarDetailEntity> result = new ArrayList<>();
        // Only the first car's groups are read, so keys present only in other cars get no row.
        CarDetailInfoEntity info = carDetailEntities.get(0);
        List<CarDetailInfoItemListEntity> detailInfo = info.getDetailInfo();
        if (detailInfo == null || detailInfo.size() == 0)
            return null;
        for (CarDetailInfoItemListEntity entityItem : detailInfo) {
            CarDetailEntity item = new CarDetailEntity();
            item.setType(2);
            item.setTitle(entityItem.getName());
            // Group rows always get position 0, and item positions restart at 0 in each group. For
            // example, groups G1{k1,k2} and G2{k3} give [2 G1 0, 1 k1 0, 1 k2 1, 2 G2 0, 1 k3 0].
            item.setPosition(0);
            result.add(item);

            List<CarDetailInfoItemEntity> entities = entityItem.getList();
            // A group with a null or empty item list still keeps its type 2 row.
            if (entities == null || entities.size() == 0) continue;
            int i = 0;
            for (CarDetailInfoItemEntity ele : entities) {
                CarDetailEntity node = new CarDetailEntity();
                node.setType(1);
                node.setTitle(ele.getK());
                node.setPosition(i);
                result.add(node);
                i++;
            }
        }

        return result;
    }
}
