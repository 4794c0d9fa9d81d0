/*
 * Callbacks for the home screen: column list, recommended and about content in initial, refresh
 * and load-more forms, car brands and recommended cars, a video token, update prompts, and
 * per-section empty and error states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.IBaseView;
import com.calrelia.app.service.entity.CarBrandEntity;
import com.calrelia.app.service.entity.CarRecommendInfoEntity;
import com.calrelia.app.service.entity.ColumnContentEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.UpdateInfoEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;

import java.util.List;

public interface IHomeView extends IBaseView {
    void setHomeColumnDatas(List<HomeColumnsEntity> result);

    void initHomeRecommend(ColumnContentEntity result);

    void setLoadRecommendDatas(ColumnContentEntity result);

    void showHomeEmpty();

    void showHomeColumnEmpty();

    void setRefreshRecommendDatas(ColumnContentEntity result);

    void setRefreshDatas(ColumnContentEntity result);

    void setLoadMoreDatas(ColumnContentEntity result);

    void setInitAboutDatas(ColumnContentEntity result);

    void loadRecommendDataErrorAction();

    void loadAboutDataErrorAction();

    void showAboutInitEmpty();

    /**
     * Same optional and forced update pair that VersionCheckPresenter calls for upgrade types 0
     * and 1 on its own view.
     */
    void updateInfoSuccess(UpdateInfoEntity result);

    void updateForce(UpdateInfoEntity result);

    void setCarBrandData(List<CarBrandEntity> result);

    void setVideoToken(VideoTokenInfoEntity videoTokenInfoEntity);

    void loadCarRecommendSuccess(List<CarRecommendInfoEntity> result);

    void loadCarRecommendError();
}
