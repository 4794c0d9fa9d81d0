/*
 * Callbacks for a comparison screen: the compared car list, and brand, series and selected-model
 * lists for picking more. Page-level empty is kept apart from dialog empty and error.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.ConstantInfoEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;

import java.util.List;

public interface IConstantView extends IBaseView {
    void setCarListData(List<ConstantInfoEntity> result);

    /**
     * Adds one series structure at a time rather than replacing the car list.
     */
    void addRecyclerList(CarSeriesStructureEntity carSeriesStructureEntity);

    void showEmptyAction();

    void showDialogErrorAction();//获取对比参数网络请求出错

    void showDialogEmptyAction();

    void setCarBrandListData(List<CarBrandEntity> carBrandEntityList);

    void setSeriesListData(List<CarSeriesEntity> carSeriesEntityList);

    void setSelectedCarList(List<SelectedModelEntity> selectedModelEntityList);
}
