/*
 * Declares how a video token, live detail and playback danmu reach a screen, with separate refresh
 * calls that take the same token and detail entities.
 */
package com.calrelia.app.ui.view;

import com.calrelia.app.base.ApiCallback;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.mqtt.PlayBackDanmuEntity;

public interface VideoTokenView extends ApiCallback {
    void showVideoToken(VideoTokenInfoEntity videoTokenInfoEntity);

    void showLiveDetail(LiveInfoDetailEntity liveInfoDetailEntity);

    void showPlaybackDanmu(PlayBackDanmuEntity playBackDanmuEntity);

    void refreshVideoToken(VideoTokenInfoEntity videoTokenInfoEntity);

    void refreshLiveDetail(LiveInfoDetailEntity liveInfoDetailEntity);

    void showLoading();
}
