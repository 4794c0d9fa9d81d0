/* Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer (not served by Maven Central). A plain player
 * that decodes and fetches nothing: it keeps its state (Idle, Prepared, Started, Paused, Completed,
 * Stopped), a play clock for the position, and the prepared media's info, and calls the listeners set on
 * it on the main thread. What it knows of a media comes from two Java system properties:
 * vod.duration (milliseconds, default 60000; 0 = never ends) and vod.qualities (comma list, default
 * FD,LD,SD,HD; the qualities a video id has; a URL or file source has no quality list). A source it
 * cannot take (empty, or a local file that is not there) is reported as
 * AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE. */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.alivc.player.AliyunErrorCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static final long DEFAULT_DURATION_MS = 60000;
    private static final String DEFAULT_QUALITIES = "FD,LD,SD,HD";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnChangeQualityListener changeQualityListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnFirstFrameStartListener firstFrameStartListener;

    private PlayerState state = PlayerState.Idle;
    private AliyunMediaInfo mediaInfo;
    private String currentQuality;
    private long duration;
    private boolean firstFrameShown;

    /** Position when the clock last stopped or was set. */
    private long position;
    /** Uptime at which the clock last started; -1 while it is not running. */
    private long clockStart = -1;

    private Surface surface;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean muted;
    private boolean circlePlay;
    private boolean nativeLog = true;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            reachEnd();
        }
    };

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    public void prepareAsync(AliyunLocalSource source) {
        String path = source == null ? null : source.getSource();
        long fileSize = localFileSize(path);
        if (TextUtils.isEmpty(path) || fileSize < 0) {
            fail(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE, "cannot open source: " + path);
            return;
        }
        Map<String, Long> sizes = new HashMap<>();
        sizes.put("", fileSize);
        prepare(new AliyunMediaInfo(Collections.<String>emptyList(), sizes), "");
    }

    public void prepareAsync(AliyunVidSts vidSts) {
        if (vidSts == null || TextUtils.isEmpty(vidSts.getVid())) {
            fail(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE, "no video id");
            return;
        }
        List<String> qualities = new ArrayList<>();
        // The quality list is read from a property instead of being fetched from the VOD service
        // with the STS credentials, as the SDK player does.
        for (String quality : System.getProperty("vod.qualities", DEFAULT_QUALITIES).split(",")) {
            if (!quality.trim().isEmpty()) qualities.add(quality.trim());
        }
        prepare(new AliyunMediaInfo(qualities, Collections.<String, Long>emptyMap()),
                qualities.isEmpty() ? "" : qualities.get(0));
    }

    /** -1: a local file that is not there; else the local file's size, or 0 for a network URL. */
    private static long localFileSize(String path) {
        if (TextUtils.isEmpty(path)) return -1;
        String scheme = Uri.parse(path).getScheme();
        File file;
        if (scheme == null) file = new File(path);
        else if ("file".equals(scheme)) file = new File(Uri.parse(path).getPath());
        else return 0;
        return file.isFile() ? file.length() : -1;
    }

    private void prepare(AliyunMediaInfo info, String quality) {
        handler.removeCallbacksAndMessages(null);
        stopClock();
        state = PlayerState.Idle;
        mediaInfo = null;
        position = 0;
        firstFrameShown = false;
        final long mediaDuration = Long.getLong("vod.duration", DEFAULT_DURATION_MS);
        final AliyunMediaInfo preparedInfo = info;
        final String preparedQuality = quality;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mediaInfo = preparedInfo;
                currentQuality = preparedQuality;
                duration = Math.max(0, mediaDuration);
                state = PlayerState.Prepared;
                if (preparedListener != null) preparedListener.onPrepared();
            }
        });
    }

    private void fail(final AliyunErrorCode error, final String msg) {
        handler.removeCallbacksAndMessages(null);
        stopClock();
        mediaInfo = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.Error;
                if (errorListener != null) errorListener.onError(error.getCode(), 0, msg);
            }
        });
    }

    public void start() {
        if (state == PlayerState.Paused) {
            resume();
            return;
        }
        if (state != PlayerState.Prepared && state != PlayerState.Completed) return;
        if (duration > 0 && position >= duration) position = 0;
        state = PlayerState.Started;
        startClock();
        if (!firstFrameShown) {
            firstFrameShown = true;
            postFirstFrame();
        }
    }

    public void pause() {
        if (state != PlayerState.Started) return;
        stopClock();
        state = PlayerState.Paused;
    }

    public void resume() {
        if (state != PlayerState.Paused) return;
        state = PlayerState.Started;
        startClock();
    }

    public void stop() {
        if (state == PlayerState.Idle) return;
        handler.removeCallbacksAndMessages(null);
        stopClock();
        state = PlayerState.Stopped;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        stopClock();
        state = PlayerState.Idle;
        mediaInfo = null;
        currentQuality = null;
        duration = 0;
        position = 0;
        firstFrameShown = false;
    }

    public void release() {
        reset();
        surface = null;
    }

    /** Plays the prepared media again from its start. */
    public void replay() {
        if (mediaInfo == null) return;
        handler.removeCallbacksAndMessages(null);
        stopClock();
        position = 0;
        state = PlayerState.Started;
        startClock();
        postFirstFrame();
    }

    public void seekTo(int msec) {
        if (mediaInfo == null) return;
        boolean running = clockStart >= 0;
        stopClock();
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (running) startClock();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
            }
        });
    }

    public long getCurrentPosition() {
        long now = position;
        if (clockStart >= 0) now += SystemClock.uptimeMillis() - clockStart;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public String getCurrentQuality() {
        return currentQuality;
    }

    /** Switches to a quality of the media; the position is kept. */
    public void changeQuality(final String quality) {
        final boolean available = mediaInfo != null && mediaInfo.getQualities().contains(quality);
        if (available) currentQuality = quality;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (changeQualityListener == null) return;
                if (available) changeQualityListener.onChangeQualitySuccess(quality);
                else changeQualityListener.onChangeQualityFail(-1, "quality not available: " + quality);
            }
        });
    }

    /**
     * The surface is only kept and nothing is ever drawn on it, whereas the SDK player renders the
     * video's frames onto the surface it is given.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Empty in this stub; the SDK player adjusts its rendering to the changed surface here.
     */
    public void surfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        // The mode is only stored, since no picture is drawn, whereas the SDK player fits or crops
        // the video to the surface by it.
        this.scalingMode = mode;
    }

    public void setMuteMode(boolean muted) {
        // Only the flag is stored; no audio is ever played, unlike the SDK player, which silences
        // its audio output while muted.
        this.muted = muted;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void disableNativeLog() {
        // Only a flag is cleared here, whereas the SDK switches off the log output of its native
        // library.
        nativeLog = false;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        changeQualityListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    private void postFirstFrame() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (firstFrameStartListener != null) firstFrameStartListener.onFirstFrameStart();
            }
        });
    }

    private void startClock() {
        if (clockStart >= 0) return;
        clockStart = SystemClock.uptimeMillis();
        if (duration > 0) handler.postDelayed(endOfMedia, Math.max(0, duration - position));
    }

    private void stopClock() {
        handler.removeCallbacks(endOfMedia);
        if (clockStart < 0) return;
        position = getCurrentPosition();
        clockStart = -1;
    }

    private void reachEnd() {
        if (state != PlayerState.Started) return;
        stopClock();
        if (circlePlay) {
            position = 0;
            startClock();
            return;
        }
        position = duration;
        state = PlayerState.Completed;
        if (completionListener != null) completionListener.onCompletion();
    }
}
