/*
 * Gets a structure list to a screen, with showStructureList and appendStructureList taking the
 * same entity so a first result and further batches arrive through separate calls.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;

/**
 * 主页车型数据View
 */

public interface CarSeriesStructureView extends ApiCallback {

    void showStructureList(CarSeriesStructureListEntity carSeriesStructureListEntity);

    void appendStructureList(CarSeriesStructureListEntity carSeriesStructureListEntity);

    void showLoading();

    void showContent();

    void showEmpty();
}
