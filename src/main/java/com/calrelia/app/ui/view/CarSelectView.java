/*
 * Carries car-selection data to a screen, from brands and series down to detail lists, together
 * with loading, hide-loading, empty and network-error calls.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarDetailEntity;
import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;
import com.calrelia.app.service.entity.detailcar.CarDetailInfoEntity;

import java.util.List;

public interface CarSelectView extends ApiCallback {
    void showSeriesStructure(CarSeriesStructureEntity carSeriesStructureEntity);

    void showBrands(List<CarBrandEntity> brandList);

    /**
     * Takes the detail info list with one further list of CarDetailEntity items, where
     * showDetailTriple takes two.
     */
    void showDetailPair(List<CarDetailInfoEntity> detailInfoList, List<CarDetailEntity> seriesList);

    /**
     * The two CarDetailEntity lists are passed in the order year, then disp.
     */
    void showDetailTriple(List<CarDetailInfoEntity> detailInfoList, List<CarDetailEntity> year, List<CarDetailEntity> disp);

    void showSeries(List<CarSeriesEntity> seriesEntityList);

    void showSelectedModels(List<SelectedModelEntity> seriesEntityList);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showNetworkError();
}
