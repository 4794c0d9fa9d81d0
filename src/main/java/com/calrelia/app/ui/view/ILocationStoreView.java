/*
 * Callbacks for a store locator: a city list and a chosen city's store list each have their own
 * loading, empty and error states, apart from those of the whole page.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.local.LocalInfoEntity;
import com.calrelia.app.service.entity.local.RegionEntity;

import java.util.List;

public interface ILocationStoreView extends IBaseView {
    void getCityShowError();

    void getCityShowEmpty();

    void setCityData(List<RegionEntity> result);

    void showError();

    void showEmpty();

    void setLocationData(LocalInfoEntity result);

    void setCityStoreList(LocalInfoEntity result);

    void selectedCityLoading();

    void selectedCityCloseLoading();

    void selectedCityError();

    void selectedCityEmpty();

    void getCityCloseLoading();

    void getCityShowLoading();
}
