/*
 * Declares how live detail and room info reach a screen, with separate show and append calls for
 * the detail entity plus loading and content states.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.RoomInfoEntity;

public interface LiveDetailView extends ApiCallback {
    void showLiveDetail(LiveInfoDetailEntity liveInfoDetailEntity);

    void showRoomInfo(RoomInfoEntity roomInfoEntity);

    void appendLiveDetail(LiveInfoDetailEntity liveInfoDetailEntity);

    void showLoading();

    void showContent();
}
