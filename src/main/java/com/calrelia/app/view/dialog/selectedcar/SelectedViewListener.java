/*
 * Callback contract for a car selection dialog: the implementer gets the chosen brand, series or
 * model entity each time one of those lists is clicked.
 */
package com.calrelia.app.view.dialog.selectedcar;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;

/**
 * 介绍: 点击事件
 */
public interface SelectedViewListener {
    void brandClick(SelectedCarEntity mSelectedCarEntity);//品牌列表点击事件  获取车系列表数据

    void seriesClick(CarSeriesEntity mCarSeriesEntity);//车系列表点击事件  获取车型列表数据

    void modelClick(SelectedModelEntity mSelectedModelEntity);//车型点击事件
}
