/*
 * Drives one shared player for the audio and video rows of an article list, tracking the active
 * row by its view tag and its kind (state 9 for audio, 10 for video). A start call stops the
 * previous row and resets the player. Audio then prepares its local path; video binds a surface,
 * asks the listener through getVideoVid, and startVideoForToken prepares the source. Player
 * callbacks lead through onPrepared: audio seeks and starts, while video picks a quality first and
 * starts in the quality callbacks. A weak-referenced Handler ticks once per second to push
 * progress to the row's view.
 */
package com.calrelia.app.view.article.manager;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.article.AudioEntity;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.util.SettingUtil;
import com.calrelia.app.view.article.AutioView;
import com.calrelia.app.view.article.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticlePlayerManager implements IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnInfoListener,
        IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnSeekCompleteListener, IAliyunVodPlayer.OnChangeQualityListener {
    /**
     * Message code of the progress tick that MyHandler re-posts to itself.
     */
    public final static int UPDATE_TIME_WHAT = 200;
    /**
     * Delay in milliseconds between progress ticks.
     */
    public final static int UPDATE_TIME = 1000;
    /**
     * Tag of the active row's view; -1 means no row, and stop() skips its player and view work in
     * that case.
     */
    private int position = -1;
    /**
     * Each switch casts parentView to AutioView or VideoView from this value, so it must match the
     * attached view's type; -1 after stop().
     */
    private int state = -1;//9:语音 10:视频
    private AliyunVodPlayer player;
    private RelativeLayout parentView;
    private AudioEntity audioInfo;
    private VideoEntity videoInfo;
    private Context mContext;
    private MyHandler mHandler;
    private PlayerManagerListener playerListener;

    //保持视频大图的显示效果
    private SurfaceTexture screenSurfaceTexture;

    /**
     * Listeners go onto the given player at once, so its callbacks reach this manager from the
     * first prepare.
     */
    public ArticlePlayerManager(Context context, AliyunVodPlayer player) {
        mHandler = new MyHandler(this);
        mContext = context;
        this.player = player;
        addPlayerListener();
    }

    public void setManagerListener(PlayerManagerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Listeners belong to the player object, so a replacement must be registered again. A null
     * player is stored as-is, and the player-dependent methods then return early.
     */
    public void changePlayerInfo(AliyunVodPlayer player) {
        this.player = player;
        if (player == null)
            return;
        //是否输出静音
        this.player.setMuteMode(false);
        this.player.setCirclePlay(false);
        addPlayerListener();
    }


    private void addPlayerListener() {
        if (player == null)
            return;
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnChangeQualityListener(this);
    }

    /**
     * Tapping the active row acts on the player state: Paused resumes, Completed replays, Idle
     * re-prepares from the path, and Started is left alone. A different row takes over position
     * and state, prepares the local file asynchronously and schedules the first tick after 500 ms;
     * playback begins in onPrepared.
     */
    private void startAudio(RelativeLayout parentView, AudioEntity audioInfo) {
        int pos = (int) parentView.getTag();
        if (pos == position) {//两次点击的是同一个
            IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
            if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                player.resume();
                initHandlerMessage();
            }
            if (playerState == IAliyunVodPlayer.PlayerState.Completed) {
                player.replay();
                initHandlerMessage();
            }
            if (playerState == IAliyunVodPlayer.PlayerState.Idle) {
                resumeStartAudio(parentView, audioInfo, false);
            }
            return;
        }
        if (audioInfo == null)
            return;
        if (TextUtils.isEmpty(audioInfo.getPath()))
            return;
        if (player == null)
            return;
        // stop(true) reads the old position, state and parentView, so it must run before they are
        // overwritten.
        stop(true);
        LogUtils.d("playerManager start pos : " + position + " ; state : " + state);
        this.parentView = parentView;
        this.position = pos;
        this.state = 9;
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(audioInfo.getPath());
        AliyunLocalSource aliyunLocalSource = alsb.build();
        player.reset();
        player.prepareAsync(aliyunLocalSource);
        mHandler.removeMessages(UPDATE_TIME_WHAT);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_WHAT, 500);
    }

    /**
     * Only re-binds the row that is already active: the player is reset onto a surface for the new
     * texture, then the listener is notified through getVideoVid, as startVideo does.
     */
    public void resumeStartVideo(RelativeLayout parentView, SurfaceTexture surfaceTexture, VideoEntity videoInfo) {
        int pos = (int) parentView.getTag();
        if (pos != position) {
            return;
        }
        if (player == null)
            return;
        if (videoInfo == null)
            return;
        this.videoInfo = videoInfo;
        this.parentView = parentView;
        this.position = pos;
        state = 10;
        Surface surface = new Surface(surfaceTexture);
        player.reset();
        player.setSurface(surface);
        if (playerListener != null)
            playerListener.getVideoVid();

    }

    /**
     * Moves video output to a full-screen texture, only while a video row is active.
     * stopListVideoView first resets the row's view and stops the ticks, and the surface is
     * redirected only while the player is Started or Paused.
     */
    public void screenPlayer(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null)
            return;
        if (player == null)
            return;
        if (videoInfo == null)
            return;
        if (state != 10)
            return;
        stopListVideoView();
        screenSurfaceTexture = surfaceTexture;
        if (getVideoPlayerState() == IAliyunVodPlayer.PlayerState.Started || getVideoPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            Surface surface = new Surface(surfaceTexture);
            player.setSurface(surface);
        }
    }

    /**
     * Drops the stored full-screen texture and, if playback is live, asks the row's VideoView to
     * prepareResumeSurface.
     */
    public void clearScreenPlayer() {
        if (player == null)
            return;
        if (state != 10)
            return;
        if (parentView == null)
            return;

        screenSurfaceTexture = null;

        VideoView videoView = (VideoView) parentView;
        if (getVideoPlayerState() == IAliyunVodPlayer.PlayerState.Started || getVideoPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            videoView.prepareResumeSurface();
        }

    }

    /**
     * Unlike screenPlayer, this has no state or videoInfo check. It only needs a Started or Paused
     * player, redirects output and switches to crop scaling.
     */
    public void smallVideoAction(SurfaceTexture surfaceTexture) {
        if (player == null)
            return;
        if (getVideoPlayerState() == IAliyunVodPlayer.PlayerState.Started || getVideoPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            Surface surface = new Surface(surfaceTexture);
            player.setSurface(surface);
            setPlayerSmallShowType();
        }
    }

    /**
     * Guard is the reverse of resumeStartVideo: it returns when the tag equals position. There is
     * no stop or reset, so the running stream continues on the new row's surface, and position and
     * state move to it.
     */
    public void continueHeaderPlayerAction(RelativeLayout parentView, SurfaceTexture surfaceTexture, VideoEntity videoInfo) {
        int pos = (int) parentView.getTag();
        if (pos == position)
            return;
        if (player == null)
            return;
        if (videoInfo == null)
            return;
        this.videoInfo = videoInfo;
        this.parentView = parentView;
        this.position = pos;
        state = 10;
        Surface surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        if (playerListener != null)
            playerListener.videoPlayerState();
    }

    /**
     * Fresh start on another row: stop(true) clears the previous row and the player is reset onto
     * the new surface. No source is prepared here; that waits for startVideoForToken.
     */
    public void startVideo(RelativeLayout parentView, SurfaceTexture surfaceTexture, VideoEntity videoInfo) {
        int pos = (int) parentView.getTag();
        if (pos == position)
            return;
        if (player == null)
            return;
        if (videoInfo == null)
            return;
        stop(true);
        this.videoInfo = videoInfo;
        this.parentView = parentView;
        this.position = pos;
        state = 10;
        LogUtils.d("playerManager start pos : " + position + " ; state : " + state);
        Surface surface = new Surface(surfaceTexture);
        player.reset();
        player.setSurface(surface);
        if (playerListener != null)
            playerListener.getVideoVid();
    }


    /**
     * Builds an STS source from the stored video's vid and the entity's access id, secret and
     * token, then prepares it; onPrepared continues with quality selection. Needs an active video
     * row and a non-empty vid.
     */
    public void startVideoForToken(VideoTokenInfoEntity entity) {
        if (player == null)
            return;
        if (entity == null)
            return;
        if (videoInfo == null)
            return;
        if (state != 10)
            return;
        String vid = videoInfo.getVid();
        if (TextUtils.isEmpty(vid))
            return;
        AliyunVidSts aliyunVidSts = new AliyunVidSts();
        aliyunVidSts.setVid(vid);
        aliyunVidSts.setAcId(entity.getAccessId());
        aliyunVidSts.setAkSceret(entity.getAccessAecret());
        aliyunVidSts.setSecurityToken(entity.getAccessToken());
        player.prepareAsync(aliyunVidSts);
    }

    /**
     * Takes the recreated player and resumes only an item whose entity reports state 2. Audio is
     * re-prepared through resumeStartAudio with view update and then shown as paused; video
     * restarts through the view's replay.
     */
    public void resumeAction(AliyunVodPlayer player) {
        //重新创建播放器时需要重新监听
        this.player = player;
        addPlayerListener();
        switch (state) {
            case 9://语音
                if (audioInfo == null || parentView == null)
                    return;
                if (audioInfo.getState() != 2)
                    return;
                AutioView autioView = (AutioView) parentView;
                resumeStartAudio(parentView, audioInfo, true);
                autioView.setPausedState();
                break;
            case 10:
                if (videoInfo == null || parentView == null)
                    return;
                if (videoInfo.getVideoState() != 2)
                    return;
                VideoView videoView = (VideoView) parentView;
                videoView.replay();
                break;
        }
    }

    /**
     * Detaches from the row without stopping the player and hands the player back to the caller.
     * An audio row gets its playing icon, and callbacks that check parentView then skip view work.
     */
    public AliyunVodPlayer stopViewAction() {
        clearHandlerMessage();
        if (parentView == null)
            return player;
        switch (state) {
            case 9://语音
                AutioView audioView = (AutioView) parentView;
                 audioView.showPlayingIcon();
                break;
        }
        parentView = null;
        return player;
    }

    /**
     * Stops, releases and nulls the player, so nothing plays until changePlayerInfo or
     * resumeAction supplies a new one. Unlike stop(), position and state are kept.
     */
    public void stopAction() {
        clearHandlerMessage();
        if (player == null)
            return;
        player.stop();
        player.release();
        player = null;
        if (parentView == null)
            return;
        switch (state) {
            case 9://语音
                AutioView audioView = (AutioView) parentView;
                 audioView.showPlayingIcon();
                break;
            case 10://视频
                VideoView videoView =  (VideoView) parentView;
                videoView.resetToStart();
                break;
        }
    }

    /**
     * Needs the tag to equal position, and lets the caller choose whether stop updates the view.
     * stop() sets position to -1 when it reaches the view step, so position and state are written
     * back afterwards.
     */
    private void resumeStartAudio(RelativeLayout parentView, AudioEntity audioInfo, boolean stopView) {
        int pos = (int) parentView.getTag();
        if (pos != position)
            return;
        if (audioInfo == null)
            return;
        if (TextUtils.isEmpty(audioInfo.getPath()))
            return;
        if (player == null)
            return;
        stop(stopView);
        this.parentView = parentView;
        this.position = pos;
        state = 9;
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(audioInfo.getPath());
        AliyunLocalSource aliyunLocalSource = alsb.build();
        player.reset();
        player.prepareAsync(aliyunLocalSource);
        mHandler.removeMessages(UPDATE_TIME_WHAT);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_WHAT, 500);
    }

    /**
     * Resets the row's VideoView and stops ticks without stopping the player.
     */
    public void stopListVideoView() {
        clearHandlerMessage();
        if (player == null)
            return;
        if (state != 10)
            return;
        if (parentView == null)
            return;
        VideoView videoView = (VideoView) parentView;
        videoView.resetToStart();


    }

    /**
     * With update false the view is left as is, but a video row still reports videoStopState.
     * Position and state return to -1 only when a view was attached; with position -1 only the
     * tick is cleared.
     */
    public void stop(boolean update) {
        clearHandlerMessage();
        if (position == -1)
            return;
        if (player == null)
            return;
        player.stop();
        LogUtils.d("playerManager stop pos : " + position + " ; state : " + state);
        if (parentView == null)
            return;
        switch (state) {
            case 9://语音
                AutioView autioView = (AutioView) parentView;
                if (update)
                    autioView.restorePlayingState();
                break;
            case 10://视频
                VideoView videoView = (VideoView) parentView;
                if (update)
                    videoView.resetStopped();
                if (playerListener != null)
                    playerListener.videoStopState();
                break;
        }
        position = -1;
        state = -1;
    }

    /**
     * audioInfo is stored first because onPrepared and resumeAction read it later.
     */
    public void audioStart(RelativeLayout parentView, AudioEntity audioInfo) {
        if (player == null)
            return;
        this.audioInfo = audioInfo;
        startAudio(parentView, audioInfo);
    }

    /**
     * Returns true only when a Started player was actually paused; ticks stop with it.
     */
    public boolean audioPause() {
        if (player == null)
            return false;
        if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            player.pause();
            clearHandlerMessage();
            return true;
        }
        return false;
    }

    /**
     * Toggles Started and Paused, leaves other states untouched, and returns the state read after
     * the call, or Idle with no player.
     */
    public IAliyunVodPlayer.PlayerState videoPlayorPause() {
        if (player == null)
            return IAliyunVodPlayer.PlayerState.Idle;
        IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();

        if (playerState == IAliyunVodPlayer.PlayerState.Started)
            player.pause();
        if (playerState == IAliyunVodPlayer.PlayerState.Paused)
            player.resume();
        playerState = player.getPlayerState();
        return playerState;
    }

    public IAliyunVodPlayer.PlayerState getVideoPlayerState() {
        if (player == null)
            return IAliyunVodPlayer.PlayerState.Idle;
        return player.getPlayerState();
    }


    /**
     * Seeks only in Started, Paused or Prepared and ignores other states. onSeekComplete then
     * starts the player, so seeking a paused item resumes it.
     */
    public void seekToPosition(int pos) {
        if (player == null)
            return;
        IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared) {
            player.seekTo(pos);
        }
    }

    /**
     * Posts a tick only if none is pending, so repeated calls while scrolling don't push the next
     * update further away.
     */
    public void scrollViewMessage() {
        if (mHandler.hasMessages(UPDATE_TIME_WHAT))
            return;
        mHandler.removeMessages(UPDATE_TIME_WHAT);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_WHAT, UPDATE_TIME);
    }

    public void clearHandlerMessage() {
        mHandler.removeMessages(UPDATE_TIME_WHAT);
    }

    /**
     * Replaces any pending tick with one a full interval away.
     */
    public void initHandlerMessage() {
        mHandler.removeMessages(UPDATE_TIME_WHAT);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME_WHAT, UPDATE_TIME);
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    /**
     * Stops with view update while position and view are still set, then releases the player.
     */
    public void release() {
        stop(true);
        if (player == null)
            return;
        player.release();
    }

    /**
     * Called by each tick: reads position and duration from the player, narrows them to int and
     * passes them to the row's view by state.
     */
    public void updatePlayerInfo() {

        if (player == null)
            return;
        if (parentView == null)
            return;
        int currentPosition = (int) player.getCurrentPosition();
        int totalDuration = (int) player.getDuration();
        switch (state) {
            case 9://语音
                AutioView autioView = (AutioView) parentView;
                autioView.updateProgress(currentPosition, totalDuration);
                break;
            case 10://视频
                VideoView videoView = (VideoView) parentView;
                videoView.updateProgressBar(currentPosition, totalDuration);
                break;
        }
    }

    public int getCurrentPosition() {
        if (player == null)
            return 0;
        return (int) player.getCurrentPosition();
    }

    public int getDurationtPosition() {
        if (player == null)
            return 0;
        return (int) player.getDuration();
    }

    /**
     * Any error stops with view update; the codes and message are not used.
     */
    @Override
    public void onError(int i, int i1, String s) {

        stop(true);
    }

    /**
     * Position is kept here, so a second tap on the same audio row finds Completed and replays.
     */
    @Override
    public void onCompletion() {
        if (parentView == null)
            return;
        switch (state) {
            case 9://语音
                AutioView autioView = (AutioView) parentView;
                autioView.reset();
               break;
            case 10://视频
                VideoView videoView = (VideoView) parentView;
                 videoView.showEndScreen();
                if (playerListener != null)
                    playerListener.videoStopState();
                break;
        }
    }

    /**
     * Only during video, the info type goes out on the default EventBus as a Message with what
     * 539; arg is dropped.
     */
    @Override
    public void onInfo(int infoType, int arg) {
        if (state != 10)
            return;
        Message message = new Message();
        message.what = 539;
        message.obj = infoType;
        EventBus.getDefault().post(message);
    }

    /**
     * Audio resumes from its saved position; video first goes through quality selection, and
     * changeQualityCompleAction starts it.
     */
    @Override
    public void onPrepared() {
        switch (state) {
            case 9://语音
                if (audioInfo == null) {
                    player.start();
                    return;
                }
                if (audioInfo.getCurrentPosition() == 0) {
                    player.start();
                    return;
                }
                LogUtils.d("player Manager seekTo : " + audioInfo.getCurrentPosition());
                // A saved position equal to a non-zero duration means it had finished, e.g. 30000
                // of 30000, so the saved values are zeroed and playback restarts; 12000 of 30000
                // seeks to 12000 instead.
                if (audioInfo.getCurrentPosition() != 0 && audioInfo.getDurationPosition() != 0 && audioInfo.getCurrentPosition() == audioInfo.getDurationPosition()) {
                    audioInfo.setDurationPosition(0);
                    audioInfo.setCurrentPosition(0);
                    audioInfo.setProgress(0);
                    player.start();
                    return;
                }
                // start runs here and again in onSeekComplete once the seek lands.
                seekToPosition(audioInfo.getCurrentPosition());
                player.start();
               break;
            case 10://视频
                checkDefaultQuality();
               break;
        }

    }

    /**
     * Video counterpart of the audio branch in onPrepared. It runs after a quality change succeeds
     * or fails, or directly when no quality list exists. When it seeks, preparedViewAction waits
     * for onSeekComplete.
     */
    private void changeQualityCompleAction() {
        if (player == null)
            return;
        if (playerListener != null)
            playerListener.videoPlayerState();
        if (videoInfo == null) {
            preparedViewAction();
            player.start();
            return;
        }
        if (videoInfo.getCurrentPosition() == 0) {
            preparedViewAction();
            player.start();
            return;
        }
        LogUtils.d("player Manager seekTo : " + videoInfo.getCurrentPosition());
        if (videoInfo.getCurrentPosition() != 0 && videoInfo.getDurationPosition() != 0 && videoInfo.getCurrentPosition() == videoInfo.getDurationPosition()) {
            videoInfo.setDurationPosition(0);
            videoInfo.setCurrentPosition(0);
            videoInfo.setProgress(0);
            preparedViewAction();
            player.start();
            return;
        }
        seekToPosition(videoInfo.getCurrentPosition());
        player.start();
    }

    @Override
    public void onChangeQualitySuccess(String s) {
        changeQualityCompleAction();
        if (playerListener != null)
            playerListener.changeDefinitionSuccess(s);

    }

    @Override
    public void onChangeQualityFail(int i, String s) {
        changeQualityCompleAction();
        if (playerListener != null)
            playerListener.changeDefinitionFail(i, s);
    }


    /**
     * Needs parentView to be a non-null VideoView.
     */
    private void preparedViewAction() {
        VideoView videoView = (VideoView) parentView;
        videoView.startPlayback();
    }

    public void setPlayerSmallShowType() {
        if (player != null) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    public void setPlayerScreenShowType() {
        if (player != null) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT); // 大屏
        }
    }

    /**
     * The weak reference keeps pending ticks from holding the manager alive. Each tick updates the
     * view and posts the next one, so the loop runs until clearHandlerMessage removes it.
     */
    public static class MyHandler extends Handler {
        private WeakReference<ArticlePlayerManager> reference;

        public MyHandler(ArticlePlayerManager manager) {
            reference = new WeakReference<ArticlePlayerManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticlePlayerManager manager = reference.get();
            if (manager == null)
                return;
            if (msg.what == UPDATE_TIME_WHAT) {
                // Removing first leaves at most one pending tick even when another path has posted
                // one.
                removeMessages(UPDATE_TIME_WHAT);
                manager.updatePlayerInfo();
                sendEmptyMessageDelayed(UPDATE_TIME_WHAT, UPDATE_TIME);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * For video, the view switches to playback; for both kinds the player is started.
     */
    @Override
    public void onSeekComplete() {
        switch (state) {
            case 10://视频
                preparedViewAction();
                break;
        }
        if (player != null)
            player.start();
    }


    /**
     * The list is rebuilt on each call, so the selected flag exists only on the returned entity;
     * returns null when there are no qualities.
     */
    public DefinitionEntity getSelectedDefinition() {
        List<DefinitionEntity> list = getQualityList();
        if (list == null || list.size() == 0)
            return null;
        DefinitionEntity entity = getSelectedDefinition(list);
        if (entity == null)
            return null;
        return entity;
    }

    /**
     * Returns a fresh list with exactly one entry marked selected.
     */
    public List<DefinitionEntity> getDefinitionLists() {
        List<DefinitionEntity> list = getQualityList();
        if (list == null || list.size() == 0)
            return null;
        getSelectedDefinition(list);
        return list;

    }

    /**
     * The outcome arrives in onChangeQualitySuccess or onChangeQualityFail, and both restart
     * playback through changeQualityCompleAction.
     */
    public void changeDefinition(DefinitionEntity entity) {
        if (entity == null)
            return;
        if (player != null) {
            player.changeQuality(entity.getQualityType());
        }
    }

    /**
     * With no known qualities, playback starts at once; otherwise the saved or fallback quality is
     * requested and playback resumes in the quality callbacks.
     */
    private void checkDefaultQuality() {
        List<DefinitionEntity> list = getQualityList();
        if (list == null || list.size() == 0) {
            changeQualityCompleAction();
            return;
        }
        DefinitionEntity entity = getSelectedDefinition(list);
        if (entity == null)
            return;
        if (player != null) {
            player.changeQuality(entity.getQualityType());
        }
    }

    /**
     * Entries are in the order HD, SD, LD, FD with types 3, 2, 1, 0, kept only when the media
     * reports them; other strings are ignored. For example, media ["SD","FD"] gives [SD type 2, FD
     * type 0], and an empty list can result.
     */
    private List<DefinitionEntity> getQualityList() {
        if (player == null)
            return null;

        AliyunMediaInfo mediaInfo = player.getMediaInfo();

        if (mediaInfo == null)
            return null;

        List<String> strings = mediaInfo.getQualities();
        if (strings == null || strings.size() == 0)
            return null;

        List<DefinitionEntity> definitionEntities = new ArrayList<>();
        if (isHasQualityInfo("HD", strings)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(mContext.getString(R.string.definition_high_title));
            entity.setSelected(false);
            entity.setType(3);
            entity.setQualityType("HD");
            definitionEntities.add(entity);
        }
        if (isHasQualityInfo("SD", strings)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(mContext.getString(R.string.definition_stand_title));
            entity.setSelected(false);
            entity.setType(2);
            entity.setQualityType("SD");
            definitionEntities.add(entity);
        }
        if (isHasQualityInfo("LD", strings)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(mContext.getString(R.string.definition_low_title));
            entity.setSelected(false);
            entity.setType(1);
            entity.setQualityType("LD");
            definitionEntities.add(entity);
        }
        if (isHasQualityInfo("FD", strings)) {
            DefinitionEntity entity = new DefinitionEntity();
            entity.setName(mContext.getString(R.string.definition_fluent_title));
            entity.setSelected(false);
            entity.setType(0);
            entity.setQualityType("FD");
            definitionEntities.add(entity);
        }
        return definitionEntities;
    }

    /**
     * Exact, case-sensitive match.
     */
    private boolean isHasQualityInfo(String qa, List<String> list) {
        for (String quality : list) {
            if (qa.equals(quality)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local state shadows the field and holds the saved type. The first entry with that type
     * is marked; with no match the last, lowest entry is marked. For example, saved 3 over [SD,
     * FD] picks FD. Callers pass a non-empty list.
     */
    private DefinitionEntity getSelectedDefinition(List<DefinitionEntity> list) {
        if (list == null)
            return null;
        int state = SettingUtil.getInstance().getDefinitionState(mContext);
        for (int i = 0; i < list.size(); i++) {
            DefinitionEntity entity = list.get(i);
            if (entity.getType() == state) {
                entity.setSelected(true);
                return entity;
            }
        }
        DefinitionEntity entity = list.get(list.size() - 1);
        entity.setSelected(true);
        return entity;
    }


}
