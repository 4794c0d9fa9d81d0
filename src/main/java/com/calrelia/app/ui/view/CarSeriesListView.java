/*
 * Declares the calls that hand a list of car series to a screen, plus loading and content states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CarSeriesEntity;

import java.util.List;

/**
 * 车系选择
 */

public interface CarSeriesListView extends ApiCallback {

    void showSeriesList(List<CarSeriesEntity> brandMap);

    void showLoading();

    void showContent();

}
