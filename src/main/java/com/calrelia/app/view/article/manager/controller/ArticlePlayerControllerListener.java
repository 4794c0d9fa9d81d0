/*
 * Contract a video controller calls to drive a player: toggle play or pause and get back a player
 * state, seek, read the state, start or stop progress updates, and toggle full screen.
 */
package com.calrelia.app.view.article.manager.controller;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public interface ArticlePlayerControllerListener {

    /**
     * 开始播放or暂停
     */
    IAliyunVodPlayer.PlayerState playOrPause();

    /**
     * 进度跳转
     */
    void seekTo(int position);

    /**
     * 获取状态
     */
    IAliyunVodPlayer.PlayerState getPlayerState();

    /**
     * 开始更新进度
     */
    void startUpdateProgress();

    /**
     * 停止更新进度
     */
    void stopUpdateProgress();

    /**
     * 全屏操作
     */
    void screenAction();



}
