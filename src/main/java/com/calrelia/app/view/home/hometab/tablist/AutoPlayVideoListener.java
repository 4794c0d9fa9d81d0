/*
 * Lets a list item supply its column data and position and receive video start, pause, resume,
 * complete and stop events.
 */
package com.calrelia.app.view.home.hometab.tablist;

import com.calrelia.app.service.entity.HomeColumnInfoEntity;

/**
 * Description: 自动播放视频控制接口
 */

public interface AutoPlayVideoListener {
    HomeColumnInfoEntity getData();

    int getPosition();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoStop();
}
