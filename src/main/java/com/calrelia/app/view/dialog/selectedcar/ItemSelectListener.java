package com.calrelia.app.view.dialog.selectedcar;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;

/**
 * 点击列表回调接口
 */
public interface ItemSelectListener {

    // 点击品牌进入车系界面
    void onEntitySelected(SelectedCarEntity mEntity);

    // 点击车系进入三级界面
    void onSeriesSelected(CarSeriesEntity mEntity);

    // 点击车型回调接口
    void onModelSelected(SelectedModelEntity mEntity);
}
