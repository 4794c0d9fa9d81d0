/*
 * Callbacks for a car detail-value screen. It receives detail entries with accompanying
 * CarDetailEntity lists, plus brand, series and selected-model lists. Page-level empty and error
 * states are kept apart from the dialog ones.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoEntity;

import java.util.List;

public interface ICarDetailValueView extends IBaseView {
    /**
     * 获取对比参数网络请求出错
     */

    void showDialogErrorAction();

    void showDialogEmptyAction();

    /**
     * Base and standard info arrive as two separate CarDetailEntity lists next to the detail
     * entries.
     */
    void setDatas(List<CarDetailInfoEntity> carDetailInfoEntities, List<CarDetailEntity> baseInfos, List<CarDetailEntity> standardInfos);

    void showEmpty();

    void showError();

    void addConstantInfo(List<CarDetailInfoEntity> carDetailInfoEntities, List<CarDetailEntity> rank);

    void setCarBrandListData(List<CarBrandEntity> carBrandEntityList);

    void setSeriesListData(List<CarSeriesEntity> carSeriesEntityList);

    void setSelectedCarList(List<SelectedModelEntity> selectedModelEntityList);

    /**
     * Adds one series structure at a time, unlike the list-based setters above.
     */
    void addToConstantList(CarSeriesStructureEntity carSeriesStructureEntity);
}
