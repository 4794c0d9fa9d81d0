/*
 * Callbacks the article player controller uses to read player state, request seeks and report seek
 * gestures and screen-button taps.
 */
package com.calrelia.app.view.article.manager.controller;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public interface ArticleControllerListener {

    void seekTo(int progress);

    PlayerState getPlayState();

    PlayerState getPlayerState();

    void onScreenButtonClick();

    void onUserSeeking();

    void onSeekComplete();

}
