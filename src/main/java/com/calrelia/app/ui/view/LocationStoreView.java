package com.calrelia.app.ui.view;

import com.calrelia.app.service.entity.local.LocalInfoEntity;
import com.calrelia.app.service.entity.local.RegionEntity;
import com.calrelia.app.service.exception.ApiException;

import java.util.List;

/**
 * 附近门店
 * The screen has three parts with their own states: the whole page (nearby or region stores),
 * the region picker popup and the store list under the map.
 */
public interface LocationStoreView {

    // 整个页面
    void showLoading();

    /**
     * Ends the page's loading state; the page shows its content.
     */
    default void hideLoading() {
        showContent();
    }

    void showContent();

    void showError();

    void showEmpty();

    void showLocationInfo(LocalInfoEntity entity);

    // 区域选择弹出框
    void showRegionLoading();

    void showRegionError();

    void showRegionEmpty();

    void showRegionNoData();

    void showRegions(List<RegionEntity> list);

    // 门店列表
    void showStoreLoading();

    void showStoreError();

    void showStoreList();

    void showStoreEmpty();

    void showLocationDetail(LocalInfoEntity entity);

    void showToast(String msg);

    void showApiError(ApiException apiException);
}
