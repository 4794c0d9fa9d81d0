/*
 * Coordinates a live or playback screen made of a main and a preview player view, a live and a
 * playback controller, a prepared-state overlay, a danmaku view, a like view and a menu view. All
 * of these sit in protected fields that subclasses must fill before the public methods run. Info
 * setters store the LiveDetailEntity, push it into the matching controller, then set placeholder
 * images from the nested host entry. The play entry points check connectivity and the prepared
 * view's checked flag, and either start playback directly or defer to checkNetworkAndPlay, which
 * may post an EventBus message instead. Pause and resume methods switch the controller mode and
 * refresh the cached screen size and the like view's position.
 */
package com.calrelia.app.view.live.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.mqtt.PlayBackDanmuEntity;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.LiveMqttManager;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.live.LikeView;
import com.calrelia.app.view.live.LiveDanmakuView;
import com.calrelia.app.view.live.LivePreparedView;
import com.calrelia.app.view.live.controller.AbsController;
import com.calrelia.app.view.live.controller.LivePlayerController;
import com.calrelia.app.view.live.controller.PlayBackPlayerController;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.menu.PlayerMenuView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsLivePlayerView extends RelativeLayout {
    protected static final int DEFAULT_OFFSET = 80;

    /**
     * The only helper built in the constructor; the view and controller fields stay null here.
     */
    protected ScreenAdapter playerHelper;
    protected RelativeLayout controlContainer;
    protected LivePlayerController liveController;
    protected PlayerMenuView menuView;
    protected AbsPlayerView previewPlayerView, playerView;
    protected LivePreparedView preparedView;
    protected LiveDanmakuView danmakuView;
    protected LikeView likeView;
    protected LiveDetailEntity liveDetail;
    protected LiveListEntity selectedInfo;
    protected VideoTokenInfoEntity tokenInfo;
    protected PlayBackDanmuEntity playBackDanmu;

    protected PlayBackPlayerController playBackController;
    protected AudioManager audioManager;
    protected long startTime, lastUpdateTime = 0;

    protected float touchStartX, touchStartY, touchDeltaX, touchDeltaY, brightnessValue;
    protected boolean isSeeking, isVolumeAdjusting, isBrightnessAdjusting;
    /**
     * Re-read from display metrics on every pause and resume call, so after a rotation they
     * reflect the new size once one of those methods runs.
     */
    protected int screenWidth, screenHeight,maxVolume;

    public AbsLivePlayerView(Context context) {
        super(context);

        initHelper();
    }

    public void setPlayBackDanmuEntity(PlayBackDanmuEntity playBackDanmu) {
        this.playBackDanmu = playBackDanmu;
    }

    public void setLiveInfo(LiveDetailEntity entity) {
        liveDetail = entity;
        //设置直播标题
        applyLiveInfo();
        // The controller is updated before this check, so the title still refreshes when the
        // nested host entry is missing; only the preview info and placeholder images are skipped.
        LiveListEntity info = getHostBits();
        if (info == null) {
            return;
        }
        previewPlayerView.setPreviewLiveInfo(info);

        //player展位图，没有播放时候显示的图
        playerView.setLoadingImage(entity.getPic());
        preparedView.setImageUrl(entity.getPic());
        playerView.showLoadingView();
    }

    public void setPlayBackInfo(LiveDetailEntity entity) {
        liveDetail = entity;
        // Same flow as setLiveInfo, but the entity goes to the playback controller.
        applyPlayBackInfo();
        LiveListEntity info = getHostBits();
        if (info == null) {
            return;
        }
        previewPlayerView.setPreviewLiveInfo(info);
        playerView.setLoadingImage(entity.getPic());
        preparedView.setImageUrl(entity.getPic());
        playerView.showLoadingView();
    }

    /**
     * 预览流
     * */
    public void setHostLiveInfo(LiveInfoDetailEntity info) {
        if (info == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        // Runs only when info and playerView are both non-null; the preview player then takes the
        // info and shows its controls.
        previewPlayerView.applyLiveInfo(info);
        previewPlayerView.setControlsVisible(true);
    }

    /**
     * 播放流
     * */
    public void setPlayerSceneInfo(LiveInfoDetailEntity info) {
        if (info == null) {
            return;
        }
        // The like view and the MQTT like subscription follow the new live id before the player
        // null check, so they update even when no player exists.
        likeView.setLiveInfo(info);
        LiveMqttManager.getInstance().updateLikeLive(info.getLiveId());
        if (playerView == null) {
            return;
        }
        if (preparedView != null) {
            preparedView.hide();
        }
        // Without a connection, loading is hidden and the prepared view shows a network error;
        // playback is not attempted.
        if (!NetworkUtils.isConnected()) {
            playerView.hideLoadingView();
            preparedView.showNetError();
            return;
        }
        // The checked flag is set by checkNetworkAndPlay through setCheck(true); once it is set,
        // playback starts directly, otherwise the network checks run first.
        if (preparedView.isChecked()) {
            playerView.applyLiveInfo(info);
        } else {
            checkNetworkAndPlay();
        }
    }

    /**
     * tokenInfo, 播放权限
     * info, 播放播，视频消息
     * 点播流
     * */
    public void playWithTokenAndInfo(VideoTokenInfoEntity tokenInfo, String playUrl, LiveInfoDetailEntity
            info) {
        if (tokenInfo == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        // Unlike tokenInfo, info is not null-checked here, and getLiveId dereferences it.
        likeView.setLiveInfo(info);
        LiveMqttManager.getInstance().updateLikeLive(info.getLiveId());
        if (preparedView != null) {
            preparedView.hide();
        }
        if (!NetworkUtils.isConnected()) {
            playerView.hideLoadingView();
            preparedView.showNetError();
            return;
        }
        if (preparedView.isChecked()) {
            // The playback controller receives its started and then completed callbacks back to
            // back before the token and URL are applied.
            openPlayBackOverlay();
            closePlayBackOverlay();
            playerView.applyVideoToken(tokenInfo, playUrl);
        } else {
            checkNetworkAndPlay();
        }
    }

    public void setLiveListener(AbsController.ControllerListener listener) {
        if (liveController != null) {
            liveController.setLiveListener(listener);
        }
    }

    public void resumeLive() {
        if (playerView != null) {
            playerView.resumeWithCover();
        }
        // Resume methods pass mode 1 and pause methods pass mode 2, each together with the current
        // danmaku visibility.
        liveController.switchMode(1, isDanmakuShown());
        applyLiveInfo();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        likeView.raisePosition();
    }

    public void resumePlayBack() {
        if (playerView != null) {
            playerView.resumeWithCover();
        }
        playBackController.switchMode(1, isDanmakuShown());
        applyPlayBackInfo();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        likeView.raisePosition();
    }

    public void pauseLive() {
        if (playerView != null) {
            playerView.pauseWithCover();
        }
        liveController.switchMode(2, isDanmakuShown());
        applyLiveInfo();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        likeView.resetPosition();
    }

    public void pausePlayBack() {
        if (playerView != null) {
            playerView.pauseWithCover();
        }
        playBackController.switchMode(2, isDanmakuShown());
        applyPlayBackInfo();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        likeView.resetPosition();
    }

    public void setLiveMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        liveController.setTitle(msg);
    }

    public void setPlayBackMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        playBackController.setTitle(msg);
    }

    public void setDanmakuMode(int mode) {
        if (liveController != null) {
            // The danmaku mode travels through updateProgress and the alpha through updateBuffer,
            // to whichever controllers exist; SmallPlayerController's versions do nothing.
            liveController.updateProgress(mode);
        }
        if (playBackController != null) {
            playBackController.updateProgress(mode);
        }
    }

    public void setDanmakuAlpha(int alpha) {
        if (liveController != null) {
            liveController.updateBuffer(alpha);
        }
        if (playBackController != null) {
            playBackController.updateBuffer(alpha);
        }
    }

    private void initHelper() {
        playerHelper = new ScreenAdapter(getContext());
    }

    private void applyLiveInfo() {
        if (liveDetail == null) {
            return;
        }
        liveController.setLiveInfo(liveDetail);
    }

    private void applyPlayBackInfo() {
        if (liveDetail == null) {
            return;
        }
        playBackController.setLiveInfo(liveDetail);
    }

    public void pauseLivePlayers() {
        playerView.showLoading();
        previewPlayerView.showLoading();
    }

    public void resumePlayers() {
        playerView.hideLoading();
        previewPlayerView.hideLoading();
    }

    public void pauseDanmaku() {
        if (danmakuView != null) {
            danmakuView.resumeDanmaku();
        }
    }

    public void resumeDanmaku() {
        if (danmakuView != null) {
            danmakuView.pauseDanmaku();
        }
    }

    public void hideDanmaku() {
        if (danmakuView != null) {
            danmakuView.stopDanmaku();
        }
    }

    public void hideLiveController() {
        if (liveController != null) {
            liveController.scheduleHide();
        }
    }

    public void hidePlayBackController() {
        if (playBackController != null) {
            playBackController.scheduleHide();
        }
    }

    protected void setVolumeLevel(int percent) {
        // Clamps into 0..100 before display; for example, 130 becomes 100 and -5 becomes 0.
        percent = percent > 100 ? 100 : percent;
        percent = percent < 0 ? 0 : percent;
        menuView.showVolume(percent);
    }

    protected void setBrightnessLevel(int percent) {
        percent = percent > 100 ? 100 : percent;
        percent = percent < 0 ? 0 : percent;
        menuView.showBrightness(percent);
    }

    protected void hideMenuView() {
        menuView.hideIfShowing();
    }

    protected boolean isMenuShowing() {
        if (menuView.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null at the first missing link in liveDetail, then detailInfo, then liveMain, so
     * callers check a single result.
     */
    private LiveListEntity getHostBits() {
        if (liveDetail == null) {
            return null;
        }
        LiveDetailInfoEntity detailInfo = liveDetail.getDetailInfo();
        if (detailInfo == null) {
            return null;
        }
        LiveListEntity liveInfo = detailInfo.getLiveMain();
        if (liveInfo == null) {
            return null;
        }
        return liveInfo;
    }

    public boolean isDanmakuShown() {
        return danmakuView.isShown();
    }

    public void startDanmaku() {
        danmakuView.show();
    }

    public void stopDanmaku() {
        danmakuView.hide();
    }

    public void loadDanmaku(String text, boolean isSelf) {
        danmakuView.sendDanmaku(text, isSelf);
    }

    public void setSelectedLiveInfo(LiveListEntity info) {
        selectedInfo = info;
    }

    /**
     * Either posts message 545 and calls setCheck(true), or hides loading and shows a playing or
     * no-Wi-Fi prompt; which one depends on NetworkUtils.isWifiConnected() and the matching ConfigStore flag. A
     * fresh Message is built for each post.
     */
    public void checkNetworkAndPlay() {
        // On Wi-Fi, a true isWifiConfig proceeds by posting message 545 and marking the view
        // checked, while false stops at the playing prompt.
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                Message message = new Message();
                message.what = 545;
                EventBus.getDefault().post(message);
                preparedView.setCheck(true);
            } else {
                playerView.hideLoadingView();
                preparedView.showPlaying();
            }
        } else {
            // Off Wi-Fi the flag's meaning flips: a true isWrapConfig stops at the no-Wi-Fi
            // prompt, while false proceeds.
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                playerView.hideLoadingView();
                preparedView.showNoWifi();
            } else {
                Message message = new Message();
                message.what = 545;
                EventBus.getDefault().post(message);
                preparedView.setCheck(true);
            }
        }
    }

    public void resetPreparedView() {
        if (preparedView == null) {
            return;
        }
        // The tag is cast and unboxed, so it must already hold an Integer; only the value 2 hides
        // the overlay and posts message 545.
        if ((Integer) preparedView.getTag() == 2) {
            preparedView.hide();
            Message message = new Message();
            message.what = 545;
            EventBus.getDefault().post(message);
        }
    }

    public void dismissPrepared() {
        preparedView.showNetError();
    }

    public void resetPlayer() {
        playerView.hideLoadingView();
        preparedView.showPlayerError();
    }

    public LiveListEntity getSelectedInfo() {
        return selectedInfo;
    }

    public void playWithToken(VideoTokenInfoEntity tokenInfo, String hlsUrl) {
        if (tokenInfo == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        if (TextUtils.isEmpty(hlsUrl)) {
            return;
        }
        previewPlayerView.applyVideoToken(tokenInfo, hlsUrl);
        previewPlayerView.setControlsVisible(true);
    }

    public void setPlayer(AbsMediaPlayer player) {
        if (playBackController == null) {
            return;
        }
        playBackController.setPlayer(player);
    }

    private void openPlayBackOverlay() {
        if (playBackController == null) {
            return;
        }
        playBackController.onPlayerStarted();
    }

    private void closePlayBackOverlay() {
        if (playBackController == null) {
            return;
        }
        playBackController.onPlayerCompleted();
    }

    public VideoTokenInfoEntity getVideoTokenInfoEntity() {
        return tokenInfo;
    }

    public void setVideoTokenInfoEntity(VideoTokenInfoEntity tokenInfoEntity) {
        this.tokenInfo = tokenInfoEntity;
    }

    public void setLikeText(String text) {
        if (likeView == null) {
            return;
        }
        likeView.showLikeCount(text);
    }

    public void releasePlayer() {
        // The steps run as pause, reset, release; playerView and its player must be non-null.
        playerView.getPlayer().pause();
        playerView.getPlayer().reset();
        playerView.getPlayer().release();
    }

    public void releaseDanmakuView() {
        if (danmakuView == null) {
            return;
        }
        danmakuView.release();
        // After this, the null-guarded danmaku methods do nothing, but isDanmakuShown,
        // startDanmaku, stopDanmaku and loadDanmaku still dereference the field.
        danmakuView = null;
    }

    public void loadDanmakuData(String xStr) {
        if (danmakuView == null) {
            return;
        }
        if (TextUtils.isEmpty(xStr)) {
            // Null or empty text still reaches the danmaku view, as a null stream, instead of
            // being skipped.
            danmakuView.loadDanmaku((InputStream) null);
            return;
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        ByteArrayInputStream is = new ByteArrayInputStream(xStr.getBytes());
        danmakuView.loadDanmaku(is);
    }


    public void resumeDanmakuEngine() {
        if (danmakuView == null) {
            return;
        }
        danmakuView.resume();
    }

    public void pauseDanmakuEngine() {
        if (danmakuView == null) {
            return;
        }
        danmakuView.pause();
    }

    public void seekDanmaku(int seek) {
        if (danmakuView == null) {
            return;
        }
        // The int position is boxed to a Long for seekTo.
        danmakuView.seekTo(Long.valueOf(seek));
    }

    public BaseDanmakuParser getDanmuParser() {
        if (danmakuView == null) {
            return null;
        }
        // Returns null once releaseDanmakuView has run.
        return danmakuView.getParser();
    }
}
