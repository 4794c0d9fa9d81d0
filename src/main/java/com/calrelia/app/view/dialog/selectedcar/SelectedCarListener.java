package com.calrelia.app.view.dialog.selectedcar;

import com.calrelia.app.service.entity.CarSeriesEntity;
import com.calrelia.app.service.entity.SelectedCarEntity;
import com.calrelia.app.service.entity.SelectedModelEntity;

/**
 * 首页选择品牌界面回调
 */
public interface SelectedCarListener {

    // 点击返回回调接口
    void onBack();

    // 加载品牌列表
    void loadBrandList();

    // 点击品牌加载车系列表
    void onEntitySelected(SelectedCarEntity mEntity);

    // 点击车系进入三级界面
    void onSeriesSelected(CarSeriesEntity mEntity);

    // 点击车型回调接口
    void onModelSelected(SelectedModelEntity mEntity);
}
