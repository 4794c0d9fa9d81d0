/*
 * Loads one car's parameter data, or a paged car list for a series, and turns the parameter
 * response into a flat list of typed rows for the view. loadInstructions stores the car in
 * carSeries and requests its info. clearView and updateFlag reuse that stored car, so both do
 * nothing until loadInstructions has run with a non-null car. Results arrive in one of three
 * observer fields. sizeInfoObserver parses the data, runs buildInstructions and then
 * collectMenuItemNames, and hands both results to the view; flagObserver passes only failures to
 * the view; structureObserver attaches paging data to the list it shows.
 */
package com.calrelia.app.ui.presenter;

import com.calrelia.app.api.ApiService;
import com.calrelia.app.base.BasePresenter;
import com.calrelia.app.service.entity.CarDetailInfoEntity;
import com.calrelia.app.service.entity.CarDetailInfoItemEntity;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;
import com.calrelia.app.service.entity.InstructionEntity;
import com.calrelia.app.service.entity.PageEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.RetrofitClient;
import com.calrelia.app.service.http.rx.ApiObserver;
import com.calrelia.app.service.http.rx.RxHelper;
import com.calrelia.app.ui.activity.CarInstructionsActivity;
import com.calrelia.app.ui.view.CarSeriesView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class CarInstructionsPresenter extends BasePresenter<CarSeriesView, CarInstructionsActivity> {
    /**
     * Passed to each ApiObserver created in this presenter.
     */
    private static final String TAG = "e";
    /**
     * 汽车详情表头信息
     */
    private CarSeriesStructureEntity carSeries;

    public CarInstructionsPresenter(CarSeriesView view, CarInstructionsActivity host) {
        super(view, host);
    }

    /**
     * 获取车辆尺寸参数
     *
     * @param carSeries 车型
     */
    public void loadInstructions(CarSeriesStructureEntity carSeries) {
        if (carSeries == null) {
            return;
        }
        // Stored only after the null check; clearView and updateFlag later read this car's id.
        this.carSeries = carSeries;
        // The host is cast to LifecycleProvider, so it must implement that interface or this
        // throws ClassCastException. The bound request delivers its result to sizeInfoObserver.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarInfo(carSeries.getCarId()), (LifecycleProvider) getHost()).subscribe(sizeInfoObserver);
    }

    /**
     * 重新加载当前车型的尺寸参数
     */
    public void clearView() {
        if (carSeries == null) {
            return;
        }
        // Repeats the request from loadInstructions for the stored car without changing carSeries,
        // so the result goes through the same sizeInfoObserver path.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarInfo(carSeries.getCarId()), (LifecycleProvider) getHost()).subscribe(sizeInfoObserver);
    }

    /**
     * 更新车辆选中状态
     */
    public void updateFlag(boolean isSave) {
        if (carSeries == null) {
            return;
        }
        // The boolean becomes a number: true gives 1 and false gives 2. For car id 15 and isSave
        // false, the params are carIds=15 and flag=2.
        int flag = isSave ? 1 : 2;
        Map<String, String> params = new HashMap<>();
        params.put("carIds", String.valueOf(carSeries.getCarId()));
        params.put("flag", String.valueOf(flag));
        RxHelper.bind(RetrofitClient.create(ApiService.class).addCarCollection(params), (LifecycleProvider) getHost()).subscribe(flagObserver);
    }

    /**
     * 加载分页
     *
     * @param carSerialId 车系id
     */
    public void loadPage(int carSerialId, int page) {
        // Page size is fixed at 20 and the page number is passed through unchecked; unlike the
        // other requests here, this one does not read carSeries.
        RxHelper.bind(RetrofitClient.create(ApiService.class).getCarList(carSerialId, page, 20), (LifecycleProvider) getHost()).subscribe(structureObserver);
    }

    /**
     * 收集二级菜单
     *
     * @param structures 说明书item列表
     * @return 二级菜单列表
     */
    private ArrayList<String> collectMenuItemNames(List<InstructionEntity> structures) {
        // Null comes back only for a null or empty input. sizeInfoObserver always passes at least
        // the head row, so there it gets a list back, possibly empty.
        if (structures == null || structures.size() == 0) {
            return null;
        }

        ArrayList<String> menuItemNames = new ArrayList<>();
        for (InstructionEntity structure : structures) {
            /** 子菜单的item */
            if (structure.getType() == 4) {
                CarDetailInfoItemEntity menuItemInfo = structure.getMenuItemInfo();
                if (menuItemInfo.getList() == null || menuItemInfo.getList().size() == 0) {
                    continue;
                }
                List<String> menuitems = menuItemInfo.getList();
                if (menuitems == null || menuitems.size() == 0) {
                    continue;
                }
                for (String value : menuitems) {
                    menuItemNames.add(value);
                }
            }
        }
        return menuItemNames;
    }

    /**
     * 处理成说明书item
     *
     * @param sizeInfo 尺寸参数实体类
     */
    private List<InstructionEntity> buildInstructions(CarSeriesSizeInfoEntity sizeInfo) {
        List<InstructionEntity> instructions = new ArrayList<>();

        /** 头部 */
        InstructionEntity headEntity = new InstructionEntity();
        // The type-1 head row is added before the content check, so the result always has at least
        // one row.
        headEntity.setType(1);
        headEntity.setPrice(sizeInfo.getPic());
        headEntity.setName(sizeInfo.getName());
        instructions.add(headEntity);

        List<CarDetailInfoEntity> childs = sizeInfo.getContentDetail();
        if (childs == null || childs.size() == 0) {
            // With no detail content the list holds only the head row, and no type-2 menu row is
            // built.
            return instructions;
        }
        /** 二级菜单 */
        InstructionEntity parentMenuEntity = new InstructionEntity();
        parentMenuEntity.setType(2);
        // The type-2 row carries the whole child list once; the loop below then emits rows for
        // each child.
        parentMenuEntity.setMenuLists(childs);
        instructions.add(parentMenuEntity);

        for (CarDetailInfoEntity child : childs) {
            InstructionEntity titleEntity = new InstructionEntity();
            titleEntity.setType(3);
            titleEntity.setMenuName(child.getName());
            titleEntity.setTitleId(child.getId());
            titleEntity.setTitleInfoList(child.getList());
            List<CarDetailInfoItemEntity> items = child.getList();
            // A child with no items is skipped entirely: its title row was built but is not added.
            // Children A with two items and B with none give rows 1, 2, 3 for A, 4 with index 0
            // and 4 with index 1, five in all.
            if (items == null || items.size() == 0) {
                continue;
            }
            /** 菜单标题 */
            instructions.add(titleEntity);
            for (int i = 0; i < items.size(); i++) {
                /** 菜单内容 */
                InstructionEntity itemEntity = new InstructionEntity();
                itemEntity.setType(4);
                itemEntity.setMenuItemInfo(items.get(i));
                // index is the item's position within its own child and restarts at 0 for each
                // child.
                itemEntity.setIndex(i);
                instructions.add(itemEntity);
            }
        }
        return instructions;
    }


    /**
     * 处理尺寸信息
     */
    private ApiObserver sizeInfoObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                // onStart2 is called on each completion path that reaches the view, and
                // onComplete2 is called from onStart below.
                getView().onStart2();
                CarSeriesSizeInfoEntity sizeInfo = gson.fromJson(t.toString(), CarSeriesSizeInfoEntity.class);
                // A null parse result goes to showLoading, and nothing else is shown.
                if (isNull(sizeInfo)) {
                    getView().showLoading();
                    return;
                }
                /** 构建详情页面 */
                List<InstructionEntity> instructions = buildInstructions(sizeInfo);
                /** 收集二级菜单 */
                ArrayList<String> menuNames = collectMenuItemNames(instructions);
                // Rows go to the view first, then the header data, then the name, in that order.
                getView().showInstructions(instructions, menuNames);
                /** 表头 */
                getView().showSizeInfo(sizeInfo);
                getView().showMessage(sizeInfo.getName());
            } catch (Exception e) {
                // Any exception from parsing or building rows lands here and is followed by
                // showContent instead of the row list.
                e.printStackTrace();
                getView().showContent();
            }
        }

        // Runs when the request is subscribed, before any result arrives.
        @Override
        protected void onStart(Disposable disposable) {
            if (getView() != null) {
                getView().onComplete2();
            }
        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            // On failure the view gets onStart2, showContent and then the error, in that order.
            getView().onStart2();
            getView().showContent();
            getView().onFailure(ex);
        }
    };

    /**
     * 处理车辆对比选中逻辑
     */
    private ApiObserver flagObserver = new ApiObserver(TAG) {
        // Success and start make no view call here; only failures reach the view.
        @Override
        protected void onSuccess(Object t) {

        }

        @Override
        protected void onStart(Disposable disposable) {

        }

        @Override
        protected void onFailure(ApiException ex) {
            if (getView() == null) {
                return;
            }
            getView().onStart2();
            getView().onFailure(ex);
        }
    };

    /**
     * 获取分页数据
     */
    private ApiObserver structureObserver = new ApiObserver(TAG) {
        @Override
        protected void onSuccess(Object t) {
            try {
                if (getView() == null) {
                    return;
                }
                getView().onStart2();
                // The same JSON text is parsed twice, once as the list and once as PageEntity, so
                // the paging fields are read from the top level of the response; the page is then
                // attached to the list.
                CarSeriesStructureListEntity list = gson.fromJson(t.toString(), CarSeriesStructureListEntity.class);
                PageEntity page = gson.fromJson(t.toString(), PageEntity.class);
                // A null list goes to showEmpty; an empty but non-null list is still passed to
                // showStructureList.
                if (isNull(list)) {
                    getView().showEmpty();
                    return;
                }
                list.setPageEntity(page);
                getView().showStructureList(list);

            } catch (Exception e) {

                e.printStackTrace();
                getView().showContent();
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
            getView().onFailure(ex);
        }
    };

}
