/*
 * Drives one shared AliyunVodPlayer for a list of audio and video rows. Each row is a
 * RelativeLayout whose tag is its position. playAudio, startVideo, switchVideo and
 * bindVideoSurface stop the previous row and record the new one in currentView, currentTag and
 * mediaType. They then prepare a local path or URL, or, for a video with a vid, leave preparation
 * to prepareWithSts. The player callbacks, registered on this object, continue from there:
 * onPrepared picks a quality or resume position and starts, while onCompletion and onError update
 * the row. A PlayerHandler ticks once a second to push position and duration into the row, and
 * PlayerListener receives start, stop, quality and orientation events.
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
import com.calrelia.app.service.entity.DefinitionUrlEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.article.AudioEntity;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.view.article.AutioView;
import com.calrelia.app.view.article.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as every listener it implements, so each player callback lands in the methods
 * below.
 */
public class AliyunPlayerManager
        implements IAliyunVodPlayer.OnChangeQualityListener,
        IAliyunVodPlayer.OnCompletionListener,
        IAliyunVodPlayer.OnErrorListener,
        IAliyunVodPlayer.OnInfoListener,
        IAliyunVodPlayer.OnPreparedListener,
        IAliyunVodPlayer.OnSeekCompleteListener {

    /**
     * The only message PlayerHandler acts on; removing messages with this code cancels the
     * progress loop.
     */
    public static final int MSG_UPDATE_PROGRESS = 200;

    // 设置UI定时刷新进度信息的频率
    public static final int PROGRESS_DELAY_MS = 1000;
    private final Context context;
    private AliyunVodPlayer player;
    private RelativeLayout currentView;
    /**
     * Position tag of the row that owns the player, or -1 when none; compared with a row's tag to
     * tell a repeat tap from a new row.
     */
    private int currentTag = -1;
    /**
     * 9 while an audio row is current and 10 for a video row, as the casts to AutioView and
     * VideoView in each switch show; stopPlayback sets it back to -1.
     */
    private int mediaType = -1;
    private SurfaceTexture surfaceTexture;
    private PlayerListener listener;
    /**
     * Created during construction, so under the Handler rules it posts to the constructing
     * thread's Looper, and progress ticks run on that thread.
     */
    private PlayerHandler progressHandler = new PlayerHandler(this);
    /**
     * Entity from the last playAudio call; onPrepared reads its saved position to resume from.
     */
    private AudioEntity audioEntity;
    /**
     * Current video entity; an empty vid means playback from its URL set, otherwise preparation
     * goes through prepareWithSts and quality switching.
     */
    private VideoEntity videoEntity;

    public AliyunPlayerManager(Context context, AliyunVodPlayer player) {
        this.context = context;
        this.player = player;
        bindPlayerListeners();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in a player, unmutes it and turns looping off before binding callbacks; a null player
     * is stored but left unconfigured.
     */
    public void initPlayer(AliyunVodPlayer player) {
        this.player = player;
        if (player == null) return;
        player.setMuteMode(false);
        player.setCirclePlay(false);
        bindPlayerListeners();
    }

    private void bindPlayerListeners() {
        if (player == null) return;
        // 绑定播放器各类回调
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnChangeQualityListener(this);
    }

    /**
     * A tap on the current row resumes a paused track, replays a completed one, or reloads an idle
     * one through startAudio. A tap on another row stops the old row and prepares this row's path.
     * Example: row 3 is playing and row 5 is tapped, so stopPlayback(true) restores row 3's view,
     * then currentTag becomes 5.
     */
    private void togglePlayAudio(final RelativeLayout rl, AudioEntity entity) {
        int pos = (int) rl.getTag();
        if (pos == currentTag) {
            IAliyunVodPlayer.PlayerState state = player.getPlayerState();
            if (state == IAliyunVodPlayer.PlayerState.Paused) {//暂停
                player.resume();
                scheduleProgress();
            }
            if (state == IAliyunVodPlayer.PlayerState.Completed) {//完成时，重播
                player.replay();
                scheduleProgress();
            }
            //空闲状态
            if (state == IAliyunVodPlayer.PlayerState.Idle) {
                // startAudio accepts this call because the tag still equals currentTag; control
                // false keeps stopPlayback from restoring the view.
                startAudio(rl, entity, false);
            }
            return;
        }
        if (entity == null) return;
        if (TextUtils.isEmpty(entity.getPath())) return;
        if (player == null) return;
        // Must run before currentView and currentTag change, because stopPlayback updates the old
        // row and then sets both fields to -1.
        stopPlayback(true);
        LogUtils.d(new Object[]{"playerManager start pos : " + currentTag + " ; state : " + mediaType});
        currentView = rl;
        currentTag = pos;
        mediaType = 9;
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(entity.getPath());
        AliyunLocalSource as = alsb.build();
        // reset clears the previous source so prepareAsync can load a new one; onPrepared later
        // starts playback.
        player.reset();
        player.prepareAsync(as);
        // 统一时间
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        // The first progress tick comes after 500 ms; the handler then repeats every
        // PROGRESS_DELAY_MS.
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
    }

    /**
     * Only acts for the row that already owns the player, for example when its surface is
     * recreated. It resets the player onto the new surface and prepares the source again.
     */
    public void bindVideoSurface(RelativeLayout rl, SurfaceTexture surfaceTexture, VideoEntity entity) {
        // 判断是否是当前的item
        int pos = (int) rl.getTag();
        if (pos != currentTag) return;
        if (player == null) return;
        if (entity == null) return;
        videoEntity = entity;
        currentView = rl;
        currentTag = pos;
        mediaType = 10;

        Surface surface = new Surface(surfaceTexture);
        player.reset();
        player.setSurface(surface);

        // With a vid, preparation waits for prepareWithSts and onStart informs the owner; without
        // one, the row's URL set is prepared at once.
        boolean vid = !TextUtils.isEmpty(entity.getVid());
        if (vid) {
            if (listener != null) listener.onStart();
        } else prepareUrl(entity.getMutiUrlVo());
    }

    /**
     * stopVideo runs first, clearing the progress loop and resetting the row to its start view.
     * The new surface is handed to the player only while it is Started or Paused.
     */
    public void attachSurface(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) return;
        if (player == null) return;
        if (videoEntity == null) return;
        if (mediaType != 10) return;
        stopVideo();
        this.surfaceTexture = surfaceTexture;
        boolean started = getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
        boolean paused = getPlayerState() == IAliyunVodPlayer.PlayerState.Paused;
        if (started || paused) {
            Surface surface = new Surface(surfaceTexture);
            player.setSurface(surface);
        }
    }

    /**
     * Forgets the stored surface; while playback is Started or Paused, the row is asked to prepare
     * for resuming on a later surface.
     */
    public void detachSurface() {
        if (player == null) return;
        if (mediaType != 10) return;
        if (currentView == null) return;
        surfaceTexture = null;
        VideoView currentView = (VideoView) this.currentView;
        boolean started = getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
        boolean paused = getPlayerState() == IAliyunVodPlayer.PlayerState.Paused;
        if (started || paused) currentView.prepareResumeSurface();
    }

    /**
     * 重新获取surface并绑定到播放器
     *
     * @param surfaceTexture surfaceTexture
     */
    public void reattachSurface(SurfaceTexture surfaceTexture) {
        // Also sets crop scaling each time the surface changes; nothing happens unless the player
        // is Started or Paused.
        if (player == null) return;
        boolean started = getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
        boolean paused = getPlayerState() == IAliyunVodPlayer.PlayerState.Paused;
        if (started || paused) {
            Surface surface = new Surface(surfaceTexture);
            player.setSurface(surface);
            setScaleCrop();
        }
    }

    /**
     * Moves live output to another row's surface without stopping, resetting or re-preparing, then
     * reports whether that row is vertical. Ignored for the current row.
     */
    public void switchVideo(RelativeLayout rl, SurfaceTexture surfaceTexture, VideoEntity entity) {
        int pos = (int) rl.getTag();
        if (pos == currentTag) return;
        if (player == null) return;
        if (entity == null) return;
        videoEntity = entity;
        currentView = rl;
        currentTag = pos;
        mediaType = 10;
        Surface surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        boolean vertical = rl instanceof VideoView && ((VideoView) rl).isVerticalType();
        if (listener != null) listener.onFullScreenChanged(vertical);
    }

    /**
     * Full start for a new video row: stops the old row, resets the player onto this row's surface
     * and prepares the source, using the same vid rule as bindVideoSurface.
     */
    public void startVideo(RelativeLayout rl, SurfaceTexture surfaceTexture, VideoEntity entity) {
        int pos = (int) rl.getTag();
        if (pos == currentTag) return;
        if (player == null) return;
        if (entity == null) return;
        stopPlayback(true);
        videoEntity = entity;
        currentView = rl;
        currentTag = pos;
        mediaType = 10;
        LogUtils.d(new Object[]{"playerManager start pos : " + currentTag + " ; state : " + mediaType});

        Surface surface = new Surface(surfaceTexture);
        player.reset();
        player.setSurface(surface);

        boolean vid = !TextUtils.isEmpty(entity.getVid());
        if (vid) {
            if (listener != null) listener.onStart();
        } else prepareUrl(entity.getMutiUrlVo());
    }

    /**
     * Maps the stored definition setting to a URL: 0 gives getFd, 1 getLd, 2 getSd, 3 getHd. Any
     * other setting leaves url null, which prepareUrl treats as empty and skips.
     */
    private String selectDefinitionUrl(DefinitionUrlEntity entity) {
        if (entity == null) return "";
        String url = null;
        int definitionType = ConfigStore.getInstance().getDefinition(context);
        switch (definitionType) {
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
        LogUtils.iTag("definition", new Object[]{"definition url : " + url});
        return url;
    }

    /**
     * Prepares only while a video row is current; every caller resets the player before calling
     * this.
     */
    private void prepareUrl(DefinitionUrlEntity entity) {
        if (entity == null) return;
        if (player == null) return;
        if (mediaType != 10) return;
        String definitionUrl = selectDefinitionUrl(entity);
        if (TextUtils.isEmpty(definitionUrl)) return;
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(definitionUrl);// 设置视频路径
        AliyunLocalSource as = alsb.build();// 生成视频源
        player.prepareAsync(as);
    }

    /**
     * Fills an AliyunVidSts with the current video's vid and the entity's access fields and
     * prepares from it; does nothing unless a video row with a non-empty vid is current.
     */
    public void prepareWithSts(VideoTokenInfoEntity entity) {
        if (player == null) return;
        if (entity == null) return;
        if (videoEntity == null) return;
        if (mediaType != 10) return;
        String vid = videoEntity.getVid();
        if (TextUtils.isEmpty(vid)) return;
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(vid);
        vidSts.setAcId(entity.getAccessId());
        vidSts.setAkSceret(entity.getAccessAecret());
        vidSts.setSecurityToken(entity.getAccessToken());
        player.prepareAsync(vidSts);
    }

    /**
     * Takes a player back and rebinds callbacks. If a row is still recorded, it restarts it: audio
     * only when the entity state is 2, video only when its video state is 2.
     */
    public void attachPlayer(AliyunVodPlayer player) {
        this.player = player;
        bindPlayerListeners();
        switch (mediaType) {
            case 9:
                if (audioEntity == null || currentView == null) return;
                if (audioEntity.getState() != 2) return;
                AutioView rl = (AutioView) currentView;
                // control true lets stopPlayback restore the row's view before the reload; the row
                // is then shown as paused.
                startAudio(currentView, audioEntity, true);
                rl.setPausedState();
                break;
            case 10:
                if (videoEntity == null || currentView == null) return;
                if (videoEntity.getVideoState() != 2) return;
                VideoView currentView = (VideoView) this.currentView;
                currentView.replay();
                break;
        }
    }

    /**
     * Hands the player out after stopping progress ticks. currentTag and mediaType stay set while
     * currentView is cleared, and an audio row goes back to its playing icon.
     */
    public AliyunVodPlayer detachPlayer() {
        stopProgressUpdates();
        if (currentView == null) return player;
        if (mediaType == 9) {
            ((AutioView) currentView).showPlayingIcon();
        }
        currentView = null;
        return player;
    }

    /**
     * Stops and releases the player and drops the reference, so later calls stop at their null
     * checks; the current row is reset.
     */
    public void releasePlayer() {
        stopProgressUpdates();
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
        if (currentView == null) return;
        switch (mediaType) {
            case 9:
                AutioView audioView = ((AutioView) currentView);
                audioView.showPlayingIcon();
                break;
            case 10:
                VideoView videoView = ((VideoView) currentView);
                videoView.resetToStart();
                break;
        }
    }

    /**
     * control is passed to stopPlayback to decide whether the previous row's view is restored. The
     * row's tag must equal currentTag.
     */
    private void startAudio(RelativeLayout rl, AudioEntity entity, boolean control) {
        int pos = (int) rl.getTag();
        if (pos != currentTag) return;
        if (entity == null) return;
        if (TextUtils.isEmpty(entity.getPath())) return;
        if (player == null) return;
        stopPlayback(control);
        currentView = rl;
        currentTag = pos;
        mediaType = 9;
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(entity.getPath());
        AliyunLocalSource as = alsb.build();
        player.reset();
        player.prepareAsync(as);
        // 统一时间
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
    }

    public void stopVideo() {
        stopProgressUpdates();
        if (player == null) return;
        if (mediaType != 10) return;
        if (currentView == null) return;
        VideoView videoView = ((VideoView) currentView);
        videoView.resetToStart();
    }

    /**
     * Ends the current row and sets currentTag and mediaType to -1. With control true the row's
     * view is restored; a video row reports onStopped with its orientation either way.
     */
    public void stopPlayback(boolean control) {
        stopProgressUpdates();
        if (currentTag == -1) return;
        if (player == null) return;
        player.stop();
        LogUtils.d(new Object[]{"playerManager stop pos : " + currentTag + " ; state : " + mediaType});
        if (currentView == null) return;
        switch (mediaType) {
            case 9:
                AutioView audioView = ((AutioView) currentView);
                if (control) audioView.restorePlayingState();
                break;
            case 10:
                VideoView videoView = ((VideoView) currentView);
                if (control) videoView.resetStopped();
                if (listener != null) listener.onStopped(videoView.isVerticalType());
                break;
        }
        currentTag = -1;
        mediaType = -1;
    }

    public void playAudio(RelativeLayout rl, AudioEntity entity) {
        if (player == null) return;
        // Stored before toggling so onPrepared can read the saved position.
        audioEntity = entity;
        togglePlayAudio(rl, audioEntity);
    }

    /**
     * Returns true only when it actually paused; any other state is left alone.
     */
    public boolean pauseIfPlaying() {
        if (player == null) return false;
        if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            player.pause();
            stopProgressUpdates();
            return true;
        }
        return false;
    }

    /**
     * Flips Started and Paused and leaves other states unchanged. Returns the state read after the
     * call, or Idle when there is no player.
     */
    public IAliyunVodPlayer.PlayerState togglePause() {
        if (player == null) return IAliyunVodPlayer.PlayerState.Idle;
        IAliyunVodPlayer.PlayerState state = player.getPlayerState();
        if (state == IAliyunVodPlayer.PlayerState.Started) player.pause();
        if (state == IAliyunVodPlayer.PlayerState.Paused) player.resume();
        return player.getPlayerState();
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        if (player == null) return IAliyunVodPlayer.PlayerState.Idle;
        return player.getPlayerState();
    }

    /**
     * Seeks only in Started, Paused or Prepared; in any other state the request is dropped.
     */
    public void seekTo(int position) {
        if (player == null) return;
        IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
        boolean started = playerState == IAliyunVodPlayer.PlayerState.Started;
        boolean paused = playerState == IAliyunVodPlayer.PlayerState.Paused;
        boolean prepared = playerState == IAliyunVodPlayer.PlayerState.Prepared;
        if (started || paused || prepared) {
            player.seekTo(position);
        }
    }

    /**
     * Leaves a pending tick alone so repeated calls don't push the timer back; scheduleProgress
     * below always restarts it.
     */
    public void startProgressUpdates() {
        if (progressHandler.hasMessages(MSG_UPDATE_PROGRESS)) return;
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_DELAY_MS);
    }

    public void stopProgressUpdates() {
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    public void scheduleProgress() {
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_DELAY_MS);
    }

    public int getCurrentTag() {
        return currentTag;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Stops the current row, then releases the player; unlike releasePlayer, the reference is
     * kept.
     */
    public void release() {
        stopPlayback(true);
        if (player == null) return;
        player.release();
    }

    /**
     * Runs on each handler tick: reads position and duration from the player and passes both to
     * the row's updateProgress for audio or updateProgressBar for video.
     */
    public void updateProgress() {
        if (player == null) return;
        if (currentView == null) return;
        int currentPosition = (int) player.getCurrentPosition();
        int durationPosition = (int) player.getDuration();
        switch (mediaType) {
            case 9:
                AutioView ll = (AutioView) currentView;
                ll.updateProgress(currentPosition, durationPosition);
                break;
            case 10:
                VideoView rl = (VideoView) currentView;
                rl.updateProgressBar(currentPosition, durationPosition);
                break;
        }
    }

    public int getCurrentPosition() {
        if (player == null) return 0;
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        if (player == null) return 0;
        return (int) player.getDuration();
    }

    @Override
    public void onError(int i, int i1, String s) {
        // Error codes and message are not inspected; any error shows a toast and stops the row
        // with its view restored.
        ToastUtils.showShort("onError....");
        stopPlayback(true);
    }

    @Override
    public void onCompletion() {
        // The row stays current after completion, so a later tap on an audio row reaches the
        // Completed branch of togglePlayAudio.
        if (currentView == null) return;
        switch (mediaType) {
            case 9:
                AutioView audioView = ((AutioView) currentView);
                audioView.reset();
                break;
            case 10:
                VideoView videoView = ((VideoView) currentView);
                videoView.showEndScreen();
                if (listener != null) listener.onStopped(videoView.isVerticalType());
                break;
        }
    }

    @Override
    public void onInfo(int i, int i1) {
        // Only forwarded for video: the first info code becomes obj of a Message with what 539,
        // posted on the default EventBus; the second argument is dropped.
        if (mediaType != 10) return;
        Message msg = new Message();
        msg.what = 539;
        msg.obj = i;
        org.greenrobot.eventbus.EventBus.getDefault().post(msg);
    }

    @Override
    public void onPrepared() {
        // Audio starts from 0 when no position is saved, restarts from 0 when the saved position
        // equals the saved duration, or seeks first. Example: saved 12000 of 60000 gives
        // seekTo(12000) then start; saved 60000 of 60000 clears the positions and starts from the
        // beginning.
        switch (mediaType) {
            case 9:
                if (audioEntity == null) {
                    player.start();
                    return;
                }
                if (audioEntity.getCurrentPosition() == 0) {
                    player.start();
                    return;
                }
                LogUtils.d(new Object[]{"player Manager seekTo : " + audioEntity.getCurrentPosition()});
                if (audioEntity.getCurrentPosition() != 0 && audioEntity.getDurationPosition() != 0) {
                    if (audioEntity.getCurrentPosition() == audioEntity.getDurationPosition()) {
                        audioEntity.setDurationPosition(0);
                        audioEntity.setCurrentPosition(0);
                        audioEntity.setProgress(0);
                        player.start();
                        return;
                    }
                }
                seekTo(audioEntity.getCurrentPosition());
                player.start();
                break;
            case 10:
                if (videoEntity == null) return;
                boolean vid = !TextUtils.isEmpty(videoEntity.getVid());
                // A vid source first switches to the preferred quality, and resumePlayback then
                // runs from the quality callbacks.
                if (vid) applyDefaultQuality();
                else resumePlayback();
                break;
        }
    }

    /**
     * Shared by URL preparation and both quality callbacks. It reports orientation and quality
     * start, then starts from the beginning or the saved position, with the same rules as audio in
     * onPrepared.
     */
    private void resumePlayback() {
        if (player == null) return;
        if (listener != null) listener.onFullScreenChanged(isFullScreen());
        if (listener != null) listener.onQualityChangeStarted();
        if (videoEntity == null) {
            resetVideoView();
            player.start();
            return;
        }
        if (videoEntity.getCurrentPosition() == 0) {
            resetVideoView();
            player.start();
            return;
        }
        LogUtils.d(new Object[]{"player Manager seekTo : " + videoEntity.getCurrentPosition()});
        if (videoEntity.getCurrentPosition() != 0 && videoEntity.getDurationPosition() != 0) {
            if (videoEntity.getCurrentPosition() == videoEntity.getDurationPosition()) {
                videoEntity.setDurationPosition(0);
                videoEntity.setCurrentPosition(0);
                videoEntity.setProgress(0);
                resetVideoView();
                player.start();
                return;
            }
        }
        // onSeekComplete also calls start and switches the video view to playing once the seek
        // lands.
        seekTo(videoEntity.getCurrentPosition());
        player.start();
    }

    @Override
    public void onChangeQualitySuccess(String s) {
        // Playback continues whether the switch succeeded or failed; only the listener call
        // differs.
        resumePlayback();
        if (listener != null) listener.onQualityChanged(s);
    }

    @Override
    public void onChangeQualityFail(int i, String s) {
        resumePlayback();
        if (listener != null) listener.onQualityChangeFailed(i, s);
    }

    /**
     * Casts without a check, so the current row must be a VideoView.
     */
    public boolean isFullScreen() {
        if (currentView == null) return false;
        return ((VideoView) currentView).isVerticalType();
    }

    private void resetVideoView() {
        // Casts without a check; callers need a VideoView as the current row.
        VideoView videoView = (VideoView) currentView;
        videoView.startPlayback();
    }

    public void setScaleCrop() {
        if (player != null) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    public void setScaleFit() {
        if (player != null) {
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    @Override
    public void onSeekComplete() {
        // After any seek, a video row's view switches to playing, and the player is started for
        // audio as well.
        switch (mediaType) {
            case 10:
                resetVideoView();
                break;
        }
        if (player != null) player.start();
    }

    /**
     * Returns the preselected entry from the vid qualities or the fixed four-entry list, or null
     * when there is no video or no entries.
     */
    public DefinitionEntity getDefinition() {
        if (videoEntity == null) return null;
        List<DefinitionEntity> definitions;
        boolean vid = !TextUtils.isEmpty(videoEntity.getVid());
        if (vid) definitions = buildMediaDefinitions();
        else definitions = buildLocalDefinitions();
        if (definitions == null || definitions.size() == 0) return null;
        DefinitionEntity entity = selectDefinition(definitions);
        if (entity == null) return null;
        return entity;
    }

    /**
     * Builds the same list as getDefinition, with the preferred entry marked selected for display.
     */
    public List<DefinitionEntity> getDefinitionList() {
        if (videoEntity == null) return null;
        List<DefinitionEntity> definitions;
        boolean vid = !TextUtils.isEmpty(videoEntity.getVid());
        if (vid) definitions = buildMediaDefinitions();
        else definitions = buildLocalDefinitions();
        if (definitions == null || definitions.size() == 0) return null;
        selectDefinition(definitions);
        return definitions;
    }

    /**
     * A vid source switches quality in the player and resumes through the quality callbacks. A URL
     * source is stopped, reset and prepared again, with the URL taken from the stored setting read
     * by selectDefinitionUrl rather than from the entity.
     */
    public void changeDefinition(DefinitionEntity entity) {
        if (entity == null) return;
        if (player == null) return;
        if (videoEntity == null) return;
        boolean vid = !TextUtils.isEmpty(videoEntity.getVid());
        if (vid) {
            player.changeQuality(entity.getQualityType());
        } else {
            if (listener != null) listener.onQualityChanged("");
            DefinitionUrlEntity entity1 = videoEntity.getMutiUrlVo();
            if (player != null) {
                player.stop();
                player.reset();
            }
            prepareUrl(entity1);
            if (listener != null) listener.onQualityChangeStarted();
        }
    }

    /**
     * With no quality info, playback resumes directly; otherwise the preferred quality is
     * requested and resumePlayback follows from its callback.
     */
    private void applyDefaultQuality() {
        List<DefinitionEntity> definitions = buildMediaDefinitions();
        if (definitions == null || definitions.size() == 0) {
            resumePlayback();
            return;
        }
        DefinitionEntity entity = selectDefinition(definitions);
        if (entity == null) return;
        if (player != null) player.changeQuality(entity.getQualityType());
    }

    /**
     * Fixed list of types 3, 2, 1, 0 with empty quality strings, since URL sources switch by
     * re-preparing rather than by quality name.
     */
    private List<DefinitionEntity> buildLocalDefinitions() {
        if (player == null) return null;
        List<DefinitionEntity> definitions = new ArrayList<>();
        DefinitionEntity entity = new DefinitionEntity();
        entity.setName(context.getString(R.string.definition_high_title));
        entity.setSelected(false);
        entity.setType(3);
        entity.setQualityType("");
        definitions.add(entity);

        entity = new DefinitionEntity();
        entity.setName(context.getString(R.string.definition_stand_title));
        entity.setSelected(false);
        entity.setType(2);
        entity.setQualityType("");
        definitions.add(entity);

        entity = new DefinitionEntity();
        entity.setName(context.getString(R.string.definition_low_title));
        entity.setSelected(false);
        entity.setType(1);
        entity.setQualityType("");
        definitions.add(entity);

        entity = new DefinitionEntity();
        entity.setName(context.getString(R.string.definition_fluent_title));
        entity.setSelected(false);
        entity.setType(0);
        entity.setQualityType("");
        definitions.add(entity);
        return definitions;
    }

    /**
     * Adds an entry only for each quality the media reports, in the order HD, SD, LD, FD with
     * types 3 down to 0; other quality names are ignored.
     */
    private List<DefinitionEntity> buildMediaDefinitions() {
        if (player == null) return null;
        AliyunMediaInfo mediaInfo = player.getMediaInfo();
        if (mediaInfo == null) return null;
        List<String> qualities = mediaInfo.getQualities();
        if (qualities == null || qualities.size() == 0) return null;
        List<DefinitionEntity> definitions = new ArrayList<>();
        DefinitionEntity entity = null;
        if (containsString("HD", qualities)) {
            entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_high_title));
            entity.setSelected(false);
            entity.setType(3);
            entity.setQualityType("HD");
            definitions.add(entity);
        }
        if (containsString("SD", qualities)) {
            entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_stand_title));
            entity.setSelected(false);
            entity.setType(2);
            entity.setQualityType("SD");
            definitions.add(entity);
        }
        if (containsString("LD", qualities)) {
            entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_low_title));
            entity.setSelected(false);
            entity.setType(1);
            entity.setQualityType("LD");
            definitions.add(entity);
        }
        if (containsString("FD", qualities)) {
            entity = new DefinitionEntity();
            entity.setName(context.getString(R.string.definition_fluent_title));
            entity.setSelected(false);
            entity.setType(0);
            entity.setQualityType("FD");
            definitions.add(entity);
        }
        return definitions;
    }

    private boolean containsString(String reference, List<String> definitions) {
        for (String value : definitions) if (reference.equals(value)) return true;
        return false;
    }

    /**
     * Marks and returns the entry whose type equals the stored setting, else the last entry.
     * Example: qualities HD and SD with setting 0 give no match, so SD is selected. The flag is
     * set on the list's own objects, and callers check for an empty list because get(size - 1)
     * would throw.
     */
    private DefinitionEntity selectDefinition(List<DefinitionEntity> entities) {
        if (entities == null) return null;
        int definitionType = ConfigStore.getInstance().getDefinition(context);
        for (int i = 0; i < entities.size(); i++) {
            DefinitionEntity entity = entities.get(i);
            if (entity.getType() == definitionType) {
                entity.setSelected(true);
                return entity;
            }
        }
        DefinitionEntity entity = entities.get(entities.size() - 1);
        entity.setSelected(true);
        return entity;
    }

    /**
     * Holds the manager weakly, so queued ticks don't keep it reachable; once it is cleared,
     * messages are dropped.
     */
    public static class PlayerHandler extends Handler {

        private WeakReference<AliyunPlayerManager> playerRef;

        public PlayerHandler(AliyunPlayerManager playerManager) {
            this.playerRef = new WeakReference<>(playerManager);
        }

        @Override
        public void handleMessage(Message msg) {
            AliyunPlayerManager playerManager = playerRef.get();
            if (playerManager == null) return;
            if (msg.what == MSG_UPDATE_PROGRESS) {
                // 移除所有队列中的刷新
                removeMessages(MSG_UPDATE_PROGRESS);
                // 通知进度等UI更新
                playerManager.updateProgress();
                // 设置下一次更新时间
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_DELAY_MS);
            }
            super.handleMessage(msg);
        }
    }
}
