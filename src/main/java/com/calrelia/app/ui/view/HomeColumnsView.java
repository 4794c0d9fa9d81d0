package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.LiveStartInfoEntity;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListInfoEntity;

import java.util.List;

/**
 * 栏目列表查询View
 */

public interface HomeColumnsView extends ApiCallback {
    /**
     * ColumnContentEntity feeds this and append, header, footer, banner and title, so one response
     * can fill several parts of the screen.
     */
    void showColumnContent(ColumnContentEntity columnContentEntity);

    void showLiveStart(LiveStartInfoEntity liveStartInfoEntity);

    void showUpdateInfo(UpdateInfoEntity updateInfoEntity);

    void showUpdateResult(UpdateInfoEntity updateInfoEntity);

    /**
     * The same signature as VideoTokenView.showVideoToken.
     */
    void showVideoToken(VideoTokenInfoEntity videoTokenInfoEntity);

    void showLiveList(LiveListInfoEntity liveListInfoEntity);

    void showHomeColumns(List<HomeColumnsEntity> homeColumnsEntities);

    void appendColumnContent(ColumnContentEntity columnContentEntity);

    /**
     * Takes the same entity type as showLiveList and showLiveListHeader.
     */
    void appendLiveList(LiveListInfoEntity liveListInfoEntity);

    void showBrands(List<CarBrandEntity> brandList);

    void showColumnHeader(ColumnContentEntity columnContentEntity);

    void showRecommendCars(List<CarRecommendInfoEntity> recommendInfoList);

    void showLiveListHeader(LiveListInfoEntity liveListInfoEntity);

    void showColumnFooter(ColumnContentEntity columnContentEntity);

    void showColumnBanner(ColumnContentEntity columnContentEntity);

    void showColumnTitle(ColumnContentEntity columnContentEntity);

    void showLoading();

    void showContent();

    void showEmpty();

    /**
     * Separate from showEmpty, so a failure can look different from an empty result.
     */
    void showError();

    void hideLoading();

    /**
     * The car recommendation came back empty or failed.
     */
    void showRecommendEmpty();

    /**
     * A request failed (or the column list came back empty): the error page with its reload.
     */
    void showNetError();

    /**
     * The first page of the followed columns came back empty.
     */
    void showColumnEmpty();

    /**
     * The live list came back empty or failed.
     */
    void showLiveEmpty();
}
