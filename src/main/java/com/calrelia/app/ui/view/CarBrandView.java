/*
 * Delivers car-brand data to a screen: a series structure, constant entries, brands, series and
 * selected models, each through its own call, plus three display-state calls.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ConstantInfoEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;

import java.util.List;

/**
 * 车品牌
 */

public interface CarBrandView extends ApiCallback {
    void showSeriesStructure(CarSeriesStructureEntity carSeriesStructureEntity);

    void showConstants(List<ConstantInfoEntity> constantInfoList);

    void showBrands(List<CarBrandEntity> carBrandEntityList);

    void showSeriesList(List<CarSeriesEntity> carSeriesEntityList);

    void showSelectedModels(List<SelectedModelEntity> carSeriesEntityList);

    /**
     * showLoading, showContent and showEmpty carry no data; the caller picks the display state by
     * which of them it calls.
     */
    void showLoading();

    /**
     * 显示内容（界面包含数据）
     */
    void showContent();

    void showEmpty();

}
