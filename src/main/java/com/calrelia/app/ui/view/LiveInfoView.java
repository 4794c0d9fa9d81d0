/*
 * Declares the call that hands live detail info to a screen, plus loading and content states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;

/**
 * 直播信息
 */

public interface LiveInfoView extends ApiCallback {
    void showLiveInfo(LiveInfoDetailEntity liveInfoDetailEntity);

    void showLoading();

    void showContent();
}
