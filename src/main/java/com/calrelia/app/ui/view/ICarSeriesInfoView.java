/*
 * Callbacks for a series info list with initial and later loads of the same entity type, empty and
 * error states, and a jump to category removal.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CarSeriesStructureListEntity;

public interface ICarSeriesInfoView extends IBaseView {
    void showEmptyAction();

    void showErrorAction();

    void initListDatas(CarSeriesStructureListEntity result);


    void jumpCategoryRemoveList();

    void loadListDatas(CarSeriesStructureListEntity result);
}
