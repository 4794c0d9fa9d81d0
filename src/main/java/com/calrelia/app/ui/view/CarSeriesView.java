/*
 * Declares the calls that hand a car series' size info, structure list and instructions to a
 * screen, plus a text message and three display states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CarSeriesSizeInfoEntity;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;
import com.calrelia.app.service.entity.InstructionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款主页数据View
 */

public interface CarSeriesView extends ApiCallback {

    void showSizeInfo(CarSeriesSizeInfoEntity carSeriesSizeInfoEntity);

    void showStructureList(CarSeriesStructureListEntity carSeriesStructureListEntity);

    /**
     * Takes the displacement entries as a List but the years as a concrete ArrayList of strings.
     */
    void showInstructions(List<InstructionEntity> displacement,ArrayList<String> year);

    void showMessage(String message);

    void showLoading();

    void showContent();

    void showEmpty();
}
