/*
 * Callbacks for a car series list: the series entities, or an empty or network-error state.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CarSeriesEntity;

import java.util.List;

public interface ICarSeriesView extends IBaseView {


    void emptyAction();

    void netErrorAction();

    void setSeriesInfo(List<CarSeriesEntity> result);
}
