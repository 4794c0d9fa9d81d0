/*
 * Abstract player view that owns an AbsMediaPlayer with its overlays (controller, loading view,
 * prepared view, cover) and registers itself as every player listener, forwarding each callback to
 * an abstract hook. Picture quality is stored in ConfigStore as a type 0 to 3, mapped to the FD,
 * LD, SD and HD URLs of the current ArticleSourceEntity and handed to setDataSource. Play and
 * pause branch on the backend: the Android player by isPlaying, the Aliyun player by PlayerState,
 * with results reported to an optional PlaybackStateListener. The player and preparedView must be
 * assigned before listeners are bound or a source is loaded.
 */
package com.calrelia.app.view.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.DefinitionUrlEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveDefinitionEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.LiveDefinitionUtil;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.live.LivePlayerLoadingView;
import com.calrelia.app.view.player.controller.PlayerController;
import com.calrelia.app.view.player.listener.CompletionListener;
import com.calrelia.app.view.player.listener.ControlListener;
import com.calrelia.app.view.player.listener.ErrorListener;
import com.calrelia.app.view.player.listener.InfoListener;
import com.calrelia.app.view.player.listener.PlayerMessageListener;
import com.calrelia.app.view.player.listener.PlayerStartListener;
import com.calrelia.app.view.player.listener.PreparedListener;
import com.calrelia.app.view.player.listener.ResumeListener;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.loading.PreparedView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsPlayerView extends RelativeLayout implements PlayerStartListener,
        PlayerMessageListener, PreparedListener, ErrorListener,
        InfoListener, CompletionListener, ResumeListener, ControlListener {

    /**
     * Most public methods return early or route a null player into their own catch, but
     * getPlayerCurrentPosition and getDuration call it directly, so they need a player assigned.
     */
    protected AbsMediaPlayer player;
    protected PlayerController controller;
    protected PlayerLoadingView loadingView;
    protected PreparedView preparedView;
    protected PlaybackStateListener playBackListener;
    protected ImageView coverView;
    protected ScreenAdapter playerHelper;
    protected ArticleSourceEntity playerInfo;
    /**
     * Saved position, written by updateCurrentPosition, switchLiveDefinition and
     * setCurrentPosition; getCurrentPosition returns this value, not the live one.
     */
    protected int currentPosition;
    protected int definitionType = 0;
    /**
     * Set to 2 by pauseWithCover and 1 by resumeWithCover; the initial 2 equals the
     * paused-with-cover value.
     */
    protected int playState = 2;
    protected PlayerState playerState = null;
    protected String albumUrl;
    protected LiveInfoDetailEntity liveInfo;

    public interface PlaybackStateListener {
        void onReady();

        void onPlayStarted();

        void onPlayPaused();

        void onPlayStopped();
    }

    /**
     * Keeps the URL and passes it on to preparedView, which must already exist.
     */
    public void setAlbumImg(String albumUrl) {
        this.albumUrl = albumUrl;
        preparedView.setPreparedImg(albumUrl);
    }

    /**
     * Switches the stream to a newly chosen definition. The choice is written to ConfigStore first
     * because pickDefinitionUrl reads the type from there. If the mapped URL is empty, the old
     * type is written back and the current stream is left untouched. playerInfo must be non-null,
     * since getMutiUrlVo is called on it directly.
     */
    protected PlayerController.DefinitionSelectListener definitionSelectListener = new PlayerController.DefinitionSelectListener() {
        @Override
        public void onDefinitionSelected(DefinitionEntity definition) {
            // The position is read while the player is still in its current state, before reset
            // and stop below.
            updateCurrentPosition();
            ConfigStore configStore = ConfigStore.getInstance();
            int previousType = configStore.getDefinition(getContext());
            configStore.setDefinition(getContext(), definition.getType());
            DefinitionUrlEntity entity = playerInfo.getMutiUrlVo();
            String url = pickDefinitionUrl(entity);

            // Example: selecting type 3 with an empty getHd() gives an empty URL, so the previous
            // type is restored. A null multi-URL entity also lands here, because pickDefinitionUrl
            // then returns an empty string.
            if (TextUtils.isEmpty(url)) {
                configStore.setDefinition(getContext(), previousType);
                return;
            }
            preparedView.showBlackMask();
            loadingView.show();
            // The old source is reset and stopped before the new URL is set, with the mask and
            // loading view shown above covering the gap.
            player.reset();
            player.stop();
            player.setDataSource(url);
        }
    };

    public AbsPlayerView(Context context) {
        super(context);
        playerHelper = new ScreenAdapter(getContext());
    }

    /**
     * 这里对播放器的所有动作进行监听，包括 prepared / completion / seekcomplete / started / info / data / error 等
     */
    protected void bindPlayerListeners() {
        // player must be assigned first; the same object is passed for every listener type, so all
        // callbacks land in the overrides below.
        player.setOnPreparedListener(this);//準備好
        player.setOnCompletionListener(this);//完成
        player.setOnInfoListener(this);//信息
        player.setOnErrorListener(this);//錯誤
        // 视频流变化监听
        player.setOnChangeQualityListener(this);//改变画质
        // 第一帧渲染监听
        player.setOnFirstFrameStartListener(this);//首帧开始
        // seek
        player.setOnSeekCompleteListener(this);//追踪完成
        player.setTextureCreateListener(this);//纹理创建
    }

    /**
     * The players report the end of playback here (see AbsMediaPlayer's crossed listener types),
     * so it goes to onPlayerCompleted.
     */
    @Override
    public void onPrepared(AbsMediaPlayer mp) {
        onPlayerCompleted(mp);
    }

    @Override
    public boolean onError(AbsMediaPlayer mp, int what, int extra, String msg) {
        // Error and info callbacks both hand back whatever boolean the subclass hook returns.
        return handleError(mp, what, extra, msg);
    }

    @Override
    public boolean onInfo(AbsMediaPlayer mp, int what, int extra) {
        return handleInfo(mp, what, extra);
    }

    @Override
    public void onStart() {
        onPlayStart();
    }

    /**
     * The players report readiness here (see AbsMediaPlayer's crossed listener types), so it goes
     * to onPlayerAttached.
     */
    @Override
    public void onCompletion(AbsMediaPlayer mp) {
        onPlayerAttached(mp);
    }

    @Override
    public void onData(String msg) {
        // Data messages from the change-quality listener are shown as title text.
        showTitle(msg);
    }

    @Override
    public void onEvent(int state, String msg) {
        // Events from the same listener go to the error display, with the state used as the error
        // code.
        showErrorMessage(state, msg);
    }

    @Override
    public void onResume() {
        // Registered through setOnSeekCompleteListener, so this callback is forwarded to
        // onSeekFinished.
        onSeekFinished();
    }

    @Override
    public void onControlShown() {
        // Registered through setTextureCreateListener, so this callback is forwarded to
        // onTextureReady.
        onTextureReady();
    }

    /**
     * 暂停播放（显示封面图）
     */
    public void pauseWithCover() {
        // Without a player nothing changes, neither playState nor the cover.
        if (player == null) return;
        player.suspend();
        // Cover and controller are guarded separately, so either may be absent while suspend and
        // the state update still happen.
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        playState = 2;
        if (controller != null) {
            controller.switchToFullScreen();
        }
    }

    /**
     * 继续播放（隐藏封面图）
     */
    public void resumeWithCover() {
        if (player == null) return;
        player.restore();
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
        }
        playState = 1;
        if (controller != null) {
            controller.switchToSmallScreen();
        }
    }

    /**
     * 全部清晰度列表
     */
    protected List<DefinitionEntity> getDefinitionList() {
        // Null without a player, although the entries do not depend on it. Otherwise always four
        // entries in the order HD 3, SD 2, LD 1, FD 0, none selected and not reversed.
        if (player == null) return null;
        List<DefinitionEntity> list = new ArrayList<>();
        DefinitionEntity entity = new DefinitionEntity();
        entity.setName(getContext().getString(R.string.definition_high_title));
        entity.setSelected(false);
        entity.setType(3);
        entity.setQualityType("HD");
        list.add(entity);
        DefinitionEntity entity3 = new DefinitionEntity();
        entity3.setName(getContext().getString(R.string.definition_stand_title));
        entity3.setSelected(false);
        entity3.setType(2);
        entity3.setQualityType("SD");
        list.add(entity3);
        DefinitionEntity entity6 = new DefinitionEntity();
        entity6.setName(getContext().getString(R.string.definition_low_title));
        entity6.setSelected(false);
        entity6.setType(1);
        entity6.setQualityType("LD");
        list.add(entity6);
        DefinitionEntity entity9 = new DefinitionEntity();
        entity9.setName(getContext().getString(R.string.definition_fluent_title));
        entity9.setSelected(false);
        entity9.setType(0);
        entity9.setQualityType("FD");
        list.add(entity9);
        return list;
    }

    /**
     * 播放器当前支持的清晰度列表
     */
    public List<DefinitionEntity> getQualityList() {
        if (player == null) return null;
        // Only keys equal to HD, SD, LD or FD become entries; others are dropped.
        List<String> list = player.getCurrentQuality();
        if (list == null || list.size() == 0) return null;
        List<DefinitionEntity> result = new ArrayList<>();
        if (containsQuality("HD", list)) {
            // 高清
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(getContext().getString(R.string.definition_high_title));
            entity.setSelected(false);
            entity.setType(3);
            entity.setQualityType("HD");
            result.add(entity);
        }
        if (containsQuality("SD", list)) {
            // 标清
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(getContext().getString(R.string.definition_stand_title));
            entity.setSelected(false);
            entity.setType(2);
            entity.setQualityType("SD");
            result.add(entity);
        }
        if (containsQuality("LD", list)) {
            // 低清
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(getContext().getString(R.string.definition_low_title));
            entity.setSelected(false);
            entity.setType(1);
            entity.setQualityType("LD");
            result.add(entity);
        }
        if (containsQuality("FD", list)) {
            // 流畅
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(getContext().getString(R.string.definition_fluent_title));
            entity.setSelected(false);
            entity.setType(0);
            entity.setQualityType("FD");
            result.add(entity);
        }
        // Entries are built from highest to lowest and then reversed, so the result runs upward.
        // Example: reported keys [SD, HD] build [HD 3, SD 2], which is returned as [SD 2, HD 3].
        Collections.reverse(result);
        return result;
    }


    /**
     * 设置默认清晰度
     */
    public DefinitionEntity selectDefinition(List<DefinitionEntity> mDefinitions) {
        // Only a null list returns null; an empty list reaches get(-1) below and throws
        // IndexOutOfBoundsException.
        if (mDefinitions == null) return null;
        int selectedType = ConfigStore.getInstance().getDefinition(getContext());
        // The first entry whose type equals the stored one is marked and returned; selected flags
        // on other entries are left as they were.
        for (int i = 0; i < mDefinitions.size(); i++) {
            DefinitionEntity entity = mDefinitions.get(i);
            if (entity.getType() == selectedType) {
                entity.setSelected(true);
                return entity;
            }
        }
        // Falls back to the last entry, which for a getQualityList result is the highest quality
        // offered. Example: stored type 0 with [SD 2, HD 3] selects HD.
        DefinitionEntity entity = mDefinitions.get(mDefinitions.size() - 1);
        entity.setSelected(true);
        return entity;
    }

    /**
     * 设置默认清晰度到列表最后一个
     */
    public DefinitionEntity selectLastDefinition(List<DefinitionEntity> mDefinitions) {
        if (mDefinitions == null) return null;
        // Same empty-list rule as selectDefinition; no stored preference is consulted.
        DefinitionEntity entity = mDefinitions.get(mDefinitions.size() - 1);
        entity.setSelected(true);
        return entity;
    }

    private boolean containsQuality(String quality, List<String> list) {
        for (String value : list) {
            // Case-sensitive match; null entries never match because equals is called on the key.
            if (quality.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示加载弹层
     */
    public abstract void showLoading();

    /**
     * 隐藏加载弹层
     */
    public abstract void hideLoading();

    /**
     * 显示错误信息
     */
    public abstract void showErrorMessage(int code, String msg);

    /**
     * 设置阿里云播放器
     */
    public abstract void bindAliPlayer(AliyunVodPlayer controller);

    /**
     * 设置播放资源文件信息
     */
    public abstract void applyArticleSource(ArticleSourceEntity playerInfo);

    /**
     * 设置播放资源文件信息
     */
    public abstract void applyVideoToken(VideoTokenInfoEntity videoTokenInfoEntity, String albumId);


    /**
     * 设置直播信息
     */
    public abstract void applyLiveInfo(LiveInfoDetailEntity videoLiveInfoEntity);

    public abstract void onPlayerAttached(AbsMediaPlayer mp);

    public abstract void showTitle(String data);

    public abstract void setControlsVisible(boolean visible);

    public abstract boolean handleInfo(AbsMediaPlayer mp, int what, int extra);

    public abstract boolean handleError(AbsMediaPlayer mp, int what, int extra, String msg);

    public abstract void onPlayerCompleted(AbsMediaPlayer mp);

    public abstract void onPlayStart();

    public abstract void onSeekFinished();

    public abstract void onTextureReady();

    public abstract void setPlayerInfo(ArticleSourceEntity info);

    public abstract void setPreviewLiveInfo(LiveListEntity previewLiveInfo);

    protected void getAliPlayerToken() {
        // Only loads the definition URL; nothing here requests a token.
        setDefinitionSource();
    }

    private void setDefinitionSource() {
        // Hidden before any check, so the prepared view is hidden even when no source gets set.
        preparedView.hideAll();
        // A missing playerInfo, multi-URL entity or URL for the stored type each return silently
        // and leave the player without a new source.
        if (playerInfo == null) return;
        DefinitionUrlEntity entity = playerInfo.getMutiUrlVo();
        if (entity == null) return;
        String url = pickDefinitionUrl(entity);
        if (TextUtils.isEmpty(url)) return;
        player.setDataSource(url);
    }

    /**
     * Maps stored type 0 to getFd, 1 to getLd, 2 to getSd and 3 to getHd. A null entity returns an
     * empty string, while any other type or a null getter result returns null. Callers test with
     * TextUtils.isEmpty, which treats both alike.
     */
    private String pickDefinitionUrl(DefinitionUrlEntity entity) {
        if (entity == null) return "";
        int type = ConfigStore.getInstance().getDefinition(getContext());
        String url = null;
        switch (type) {
            case 0:
                url = entity.getFd();
                break;
            case 1:
                url = entity.getLd();
                break;
            case 2:
                url = entity.getSd();
                break;
            case 3:
                url = entity.getHd();
                break;
        }
        LogUtils.iTag("definition", "definition url : " + url);
        return url;
    }

    /**
     * Long arithmetic, left to right. Example: duration 60 and type 2 give 60 * 1780 = 106800,
     * then / 8 = 13350, then * 1024 = 13670400. A type outside 0 to 3 yields 0.
     */
    protected String estimateFileSize(int duration, int type) {
        int model = 0;
        switch (type) {
            case 3:
                model = 3425;
                break;
            case 2:
                model = 1780;
                break;
            case 1:
                model = 1060;
                break;
            case 0:
                model = 510;
                break;
        }
        return TextFormatUtil.formatFileSize((long) duration * model / 8 * 1024);
    }

    /**
     * Guarded in showLoadingView and hideLoadingView, but setLoadingImage uses it directly and
     * needs it assigned.
     */
    protected LivePlayerLoadingView liveLoadingView;

    public void showLoadingView() {
        if (liveLoadingView != null)
            liveLoadingView.showLoading();
    }

    public void hideLoadingView() {
        if (liveLoadingView != null) {
            liveLoadingView.hideLoading();
        }
    }

    public void setLoadingImage(String imgUrl) {
        liveLoadingView.setData(imgUrl);
    }

    protected String getLiveDefaultDefinition() {
        String str = LiveDefinitionUtil.getSelectedDefinitionType(getContext());
        return str;
    }

    public abstract void setVideoTokenInfo(VideoTokenInfoEntity entity);

    protected void pauseMusicPlayer() {
        // Broadcasts the well-known music service command intent with command pause, so a music
        // app listening for it stops its own playback.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        getContext().sendBroadcast(intent);
    }

    public AbsMediaPlayer getPlayer() {
        return player;
    }

    public void seekTo(int playerCurrentPosition) {
        try {
            ensurePlayerNotNull();
            // Negative positions are clamped, so -500 seeks to 0. A missing player raises
            // ServerException, which is caught with any seek failure and only printed.
            int position = playerCurrentPosition > 0 ? playerCurrentPosition : 0;
            player.seekTo(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a missing player into an exception so each caller's single catch handles it like any
     * other failure.
     */
    private void ensurePlayerNotNull() throws ServerException {
        if (player == null) {
            throw new ServerException("absMediaPlayer is null.");
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPlayerCurrentPosition() {
        // Live position narrowed from long to int; needs a non-null player.
        return (int) player.getCurrentPosition();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void switchLiveDefinition(LiveDefinitionEntity definition) {
        if (player == null) return;
        // The position is saved before the switch, and setPlayUrl receives the entity's live type
        // key, not a URL.
        currentPosition = (int) player.getCurrentPosition();
        player.setPlayUrl(definition.getLiveType());
    }

    public void setPlayBackPlayerListener(PlaybackStateListener listener) {
        // Holds one listener; a new call replaces it, and null is allowed because every
        // notification is guarded.
        playBackListener = listener;
    }

    public int getDuration() {
        // Narrows the long duration to int; needs a non-null player.
        return (int) player.getDuration();
    }

    /**
     * 通知当前播放状态
     */
    public void notifyPlayState() {
        try {
            ensurePlayerNotNull();

            // The Android backend gives only a boolean, so this branch always reports either
            // paused or started.
            if (player instanceof AndroidMediaPlayer) {
                if (!player.isPlaying()) {
                    if (playBackListener != null) {
                        playBackListener.onPlayPaused();
                    }
                } else {
                    if (playBackListener != null) {
                        playBackListener.onPlayStarted();
                    }
                }
            } else if (player instanceof AliMediaPlayer) {
                // Only Started or Paused notify; any other state, or any other player subclass,
                // notifies nothing. onReady and onPlayStopped are never called here.
                PlayerState state = player.getPlayerState();
                if (state == PlayerState.Started) {
                    if (playBackListener != null) {
                        playBackListener.onPlayStarted();
                    }
                } else if (state == PlayerState.Paused) {
                    if (playBackListener != null) {
                        playBackListener.onPlayPaused();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void togglePlayback() {
        try {
            ensurePlayerNotNull();

            if (player instanceof AndroidMediaPlayer) {
                // pauseIfPlaying and startPlayback check isPlaying again and catch their own
                // exceptions, so the listener is notified even when the pause or start call itself
                // failed.
                if (player.isPlaying()) {
                    pauseIfPlaying();
                    if (playBackListener != null) {
                        playBackListener.onPlayPaused();
                    }
                } else {
                    startPlayback();
                    if (playBackListener != null) {
                        playBackListener.onPlayStarted();
                    }
                }
            } else if (player instanceof AliMediaPlayer) {
                // Started pauses and Paused resumes; any other state leaves both playback and the
                // listener untouched.
                PlayerState state =  player.getPlayerState();
                if(state==PlayerState.Started){
                    player.pause();
                    if (playBackListener != null) {
                        playBackListener.onPlayPaused();
                    }
                }else if(state==PlayerState.Paused){
                    player.resume();
                    if (playBackListener != null) {
                        playBackListener.onPlayStarted();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback() {
        try {
            // start only when not already playing
            ensurePlayerNotNull();
            if (player.isPlaying()) {
                return;
            }

            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseIfPlaying() {
        try {
            ensurePlayerNotNull();

            if (player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that subclasses may override; releasePlayer calls it after finishPlayback.
     */
    public void onPlaybackFinished() {

    }

    public void releasePlayer() {
        if (player == null) return;
        // The player field is not cleared, so later calls still reach the finished player.
        player.finishPlayback();
        onPlaybackFinished();
    }

    public AliyunVodPlayer getAliPlayer() {
        if (player == null) {
            return null;
        }
        // Null when no player is set; otherwise whatever the backend returns.
        return player.getAliPlayer();
    }

    private void updateCurrentPosition() {
        if (player == null) {
            currentPosition = 0;
            return;
        }
        // The live position is kept only in Started or Paused. Example: a Paused player at 42000
        // stores 42000, while any other state stores 0 whatever its position.
        if (player.getPlayerState() != PlayerState.Started && player.getPlayerState() != PlayerState.Paused) {
            currentPosition = 0;
        } else {
            currentPosition = (int) player.getCurrentPosition();
        }
    }
}
