/*
 * Plays video through the platform MediaPlayer on a SurfaceView that it builds inside a full-size
 * horizontal LinearLayout added to this view. Playback calls pass straight to the MediaPlayer and
 * rethrow any exception as a ServerException. The four MediaPlayer callbacks land on this object
 * and are forwarded to the listeners stored by the matching setters. The SurfaceHolder callbacks
 * attach the MediaPlayer to the surface once it exists, and recreate the player if release()
 * dropped it. clearSurface() swaps in a fresh surface and player, while suspend() widens the
 * surface and restore() puts it back.
 */
package com.calrelia.app.view.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.player.listener.CompletionListener;
import com.calrelia.app.view.player.listener.ControlListener;
import com.calrelia.app.view.player.listener.ErrorListener;
import com.calrelia.app.view.player.listener.InfoListener;
import com.calrelia.app.view.player.listener.PlayerMessageListener;
import com.calrelia.app.view.player.listener.PlayerStartListener;
import com.calrelia.app.view.player.listener.PreparedListener;
import com.calrelia.app.view.player.listener.ResumeListener;

import java.util.List;

public class AndroidMediaPlayer extends AbsMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Set to null by release(); every method that uses it checks for null first and does nothing,
     * returning false or 0 where a value is expected.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Invoked from onPrepared through its onCompletion method; the PreparedListener held in
     * completionListener is in turn invoked from onCompletion through its onPrepared method.
     */
    private CompletionListener preparedListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private PreparedListener completionListener;

    /**
     * Supplies the screen size used by suspend().
     */
    private ScreenAdapter screenAdapter;
    private LinearLayout videoContainer;

    public AndroidMediaPlayer(Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds the view tree this, videoContainer and surfaceView, each matching its parent, plus a
     * MediaPlayer on the music stream. No MediaPlayer listener is registered here; each is added
     * when its setter is called. The display is attached only later, in surfaceCreated, because
     * the surface does not exist yet.
     */
    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer = new LinearLayout(getContext());
        videoContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams videoContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.setLayoutParams(videoContainerParams);
        this.addView(videoContainer);
        surfaceView = new SurfaceView(getContext());
        RelativeLayout.LayoutParams containerContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(containerContainerParams);
        videoContainer.addView(surfaceView);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        surfaceHolder = surfaceView.getHolder();
        // Old platform versions need this type for MediaPlayer output; newer ones set the type
        // automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this object makes surfaceCreated and surfaceChanged hand the holder to the
        // MediaPlayer.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void setPlayAuth(String vid, VideoTokenInfoEntity authInfo) throws ServerException {

    }

    @Override
    public void setPlayUrl(String url) throws ServerException {

    }

    @Override
    public void setAliPlayer(AliyunVodPlayer player) {

    }

    @Override
    public AliyunVodPlayer getAliPlayer() {
        return null;
    }

    @Override
    public void setOnChangeQualityListener(PlayerMessageListener callback) {

    }

    @Override
    public List<String> getCurrentQuality() throws ServerException {
        return null;
    }

    /**
     * Each listener setter stores the outer callback and registers this object with the
     * MediaPlayer. The native callback then reaches the matching on method below, which forwards
     * it with this player as the source.
     */
    @Override
    public void setOnErrorListener(ErrorListener callback) {
        this.errorListener = callback;
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void setOnPreparedListener(CompletionListener callback) {
        this.preparedListener = callback;
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public void prepare() throws ServerException {

    }

    @Override
    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return null;
    }

    @Override
    public void setTextureCreateListener(ControlListener callback) {

    }

    @Override
    public void setOnFirstFrameStartListener(PlayerStartListener callback) {

    }

    @Override
    public void setOnSeekCompleteListener(ResumeListener callback) {

    }

    @Override
    public void setOnInfoListener(InfoListener callback) {
        this.infoListener = callback;
        mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public void setOnCompletionListener(PreparedListener callback) {
        completionListener = callback;
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void finishPlayback() {

    }

    @Override
    public void setMuted(boolean isMuted) {

    }

    /**
     * start, pause, seekTo and the methods below share one pattern. They do nothing once the
     * player has been released, and any runtime exception, such as an IllegalStateException from a
     * call in the wrong MediaPlayer state, is rethrown as a ServerException carrying only the
     * message.
     */
    @Override
    public void start() throws ServerException {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.start();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    @Override
    public void pause() throws ServerException {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.pause();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    @Override
    public void resume() throws ServerException {

    }

    /**
     * Calls MediaPlayer.stop(), which keeps the data source; the player must be prepared again
     * before it can start.
     */
    @Override
    public void reset() throws ServerException {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.stop();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    @Override
    public void seekTo(int time) throws ServerException {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.seekTo(time);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Calls MediaPlayer.reset(), which returns the player to the idle state with no data source,
     * so setDataSource must run again before playback.
     */
    @Override
    public void stop() throws ServerException {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.reset();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Resets, then frees the native player and drops the reference. Afterwards the methods do
     * nothing until surfaceCreated or clearSurface builds a new MediaPlayer. The stored listener
     * fields are kept.
     */
    @Override
    public void release() throws ServerException {
        try {
            if (mediaPlayer == null) return;
            stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Resetting first lets a new source be set from any state. prepareAsync returns at once and
     * the prepared event arrives later in onPrepared, so callers start playback from that listener
     * rather than right after this call.
     */
    @Override
    public void setDataSource(String url) throws ServerException {
        try {
            if (mediaPlayer == null) return;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    @Override
    public boolean isPlaying() throws ServerException {
        try {
            if (mediaPlayer == null) return false;
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Returns 0 when the player is released or when the query throws, instead of raising a
     * ServerException like the methods above.
     */
    @Override
    public long getCurrentPosition() {
        try {
            if (mediaPlayer == null) return 0;
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            if (mediaPlayer == null) return 0;
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Removes the old SurfaceView and adds a new one, then frees the old MediaPlayer and builds a
     * new one. All four callbacks are registered again because a new MediaPlayer starts with none.
     * The stored outer listeners are kept, so callers need not set them again. The display is
     * attached later, when the new surface fires surfaceCreated.
     */
    @Override
    public void clearSurface() throws ServerException {
        try {
            videoContainer.removeView(surfaceView);
            surfaceView = new SurfaceView(getContext());
            RelativeLayout.LayoutParams containerContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(containerContainerParams);
            videoContainer.addView(surfaceView);
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Runs when the surface is ready, and keeps the screen on while it shows. If release() nulled
     * the player, a new one is created with all four callbacks wired as in clearSurface. The
     * player is then given this holder as its display.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            holder.setKeepScreenOn(true);
            this.surfaceHolder = holder;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnErrorListener(this);
            }
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the surface to the longer screen side and shifts it left by half the difference
     * between the two sides. For a 1080x1920 screen, transitionX is |(1920-1080)/2| = 420 and
     * currentWidth is 1920. For 1920x1080, the first branch gives the same 1920 and 420, so
     * leftMargin is -420 in both cases.
     */
    @Override
    public void suspend() {
        int screenWidth = screenAdapter.getScreenWidth();
        int screenHeight = screenAdapter.getScreenHeight();
        int currentWidth;
        int transitionX = Math.abs((screenHeight - screenWidth) / 2);
        if (screenWidth > screenHeight) {
            currentWidth = screenWidth;
            transitionX = Math.abs((currentWidth - screenHeight) / 2);
        } else {
            currentWidth = screenHeight;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = -transitionX;
        surfaceView.setLayoutParams(params);
    }

    /**
     * Undoes suspend() by giving the surface full-size LinearLayout params with no margin.
     */
    @Override
    public void restore() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
    }

    /**
     * Attaches the MediaPlayer to the holder again whenever the surface's format or size changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            this.surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Forwards the prepared event with this player as the source; after setDataSource, start() may
     * be called from this point on.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (preparedListener != null) preparedListener.onCompletion(this);
    }

    /**
     * Returns the outer listener's answer when one is set, passing an empty message. Without a
     * listener it logs the what code and returns false, and for the platform MediaPlayer a false
     * result means the completion callback fires next.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) return errorListener.onError(this, what, extra, "");
        else
            LogUtils.e(new Object[]{"media error", "media onError what : " + what});
        return false;
    }

    /**
     * Returning false when no listener is set tells MediaPlayer the info was not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (infoListener != null) return infoListener.onInfo(this, what, extra);
        return false;
    }

    /**
     * Forwards the end of playback to the PreparedListener held in completionListener.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) completionListener.onPrepared(this);
    }
}
