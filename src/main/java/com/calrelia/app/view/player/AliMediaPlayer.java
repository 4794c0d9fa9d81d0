/*
 * Wraps an Aliyun VOD player in a view that gives it a TextureView surface and relays its
 * callbacks to the app's listener interfaces. clearCache adds a fresh TextureView. When that
 * view's SurfaceTexture becomes available, onSurfaceTextureAvailable wraps it in a Surface, hands
 * it to the current player and notifies the texture-create listener. Control methods forward to
 * the current player, return quietly when there is none, and rethrow failures as ServerException.
 * The player instance is shared state that setAliPlayer, clearSurface, finishPlayback and release
 * replace or clear, so each call reaches whichever instance is current at that moment.
 */
package com.calrelia.app.view.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.util.RoundOutlineProvider;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.player.listener.ControlListener;
import com.calrelia.app.view.player.listener.CompletionListener;
import com.calrelia.app.view.player.listener.ErrorListener;
import com.calrelia.app.view.player.listener.InfoListener;
import com.calrelia.app.view.player.listener.PlayerMessageListener;
import com.calrelia.app.view.player.listener.PlayerStartListener;
import com.calrelia.app.view.player.listener.PreparedListener;
import com.calrelia.app.view.player.listener.ResumeListener;

import java.util.List;

/**
 * Registers itself for every Aliyun callback and as the TextureView listener, so each event lands
 * in one of the on... methods below and is forwarded to the matching stored listener, if one is
 * set.
 */
public class AliMediaPlayer extends AbsMediaPlayer implements TextureView.SurfaceTextureListener,
        IAliyunVodPlayer.OnChangeQualityListener, IAliyunVodPlayer.OnCompletionListener,
        IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnFirstFrameStartListener,
        IAliyunVodPlayer.OnInfoListener, IAliyunVodPlayer.OnPreparedListener,
        IAliyunVodPlayer.OnSeekCompleteListener {
    
    private ScreenAdapter        contextHelper;
    /**
     * The current player; null after finishPlayback or release, replaced by setAliPlayer and
     * clearSurface, and created lazily by onSurfaceTextureAvailable when missing.
     */
    private AliyunVodPlayer      aliPlayer;
    /**
     * Each field below is filled by one setOn... method and read by one callback; the declared
     * types do not follow the field names, for example qualityListener is a PlayerMessageListener
     * fed by both quality-change callbacks.
     */
    private PreparedListener     completionListener;
    private InfoListener         infoListener;
    private ErrorListener        errorListener;
    private CompletionListener   preparedListener;
    private PlayerMessageListener qualityListener;
    private PlayerStartListener   firstFrameListener;
    private ResumeListener     seekCompleteListener;
    /**
     * Notified through onControlShown each time a new surface is attached to the player.
     */
    private ControlListener      textureCreateListener;
    /**
     * Wraps the TextureView's current SurfaceTexture; released and cleared in
     * onSurfaceTextureDestroyed so each new texture gets its own Surface.
     */
    private Surface              surface;
    
    /**
     * position is kept in the inherited field and, when above zero, is passed to
     * RoundOutlineProvider in clearCache to clip the video view on API 21 and later.
     */
    public AliMediaPlayer(Context context, int position) {
        super(context);
        this.position = position;
        initPlayer();
    }
    
    private void initPlayer() {
        contextHelper = new ScreenAdapter(getContext());
        setBackgroundColor(Color.BLACK);
        setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No callbacks are registered on this first player; they are attached later by a setOn...
        // method, setAliPlayer or clearSurface.
        aliPlayer = new AliyunVodPlayer(getContext());
        aliPlayer.setVideoScalingMode(
                IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }
    
    /**
     * 设置最新的
     */
    @Override
    public void setAliPlayer(AliyunVodPlayer aliPlayer) {
        // Releases the old player only when a different instance is passed in; passing the same
        // instance again just re-applies the settings and callbacks below.
        if (this.aliPlayer != null && this.aliPlayer != aliPlayer) {
            this.aliPlayer.release();
        }
        this.aliPlayer = aliPlayer;
        // Unmutes, turns off looping and crops to fill, then routes all seven SDK callbacks to
        // this view, so an adopted player reports through the same listeners as one created here.
        this.aliPlayer.setMuteMode(false);
        this.aliPlayer.setCirclePlay(false);
        this.aliPlayer
                .setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        this.aliPlayer.setOnPreparedListener(this);
        this.aliPlayer.setOnCompletionListener(this);
        this.aliPlayer.setOnInfoListener(this);
        this.aliPlayer.setOnErrorListener(this);
        this.aliPlayer.setOnChangeQualityListener(this);
        this.aliPlayer.setOnFirstFrameStartListener(this);
        this.aliPlayer.setOnSeekCompleteListener(this);
    }
    
    @Override
    public AliyunVodPlayer getAliPlayer() {
        return aliPlayer;
    }
    
    @Override
    public void clearCache() {
        // Drops any existing TextureView before adding a new one, so only one surface view is
        // attached; the new view's availability callback attaches its surface to whichever player
        // is current then.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        TextureView textureView = new TextureView(getContext());
        textureView.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(textureView);
        textureView.setSurfaceTextureListener(this);
        // Outline clipping on a TextureView needs API 21; with position 0 or below the view stays
        // rectangular.
        if (position > 0 && Build.VERSION.SDK_INT >= 21) {
            RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(position);
            textureView.setOutlineProvider(roundOutlineProvider);
            textureView.setClipToOutline(true);
        }
    }
    
    @Override
    public void finishPlayback() {
        // Unlike release, the player itself is not released here: only its callbacks are cleared
        // and the reference dropped, so later control calls on this wrapper become no-ops.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (aliPlayer == null) {
            return;
        }
        aliPlayer.setOnPreparedListener(null);
        aliPlayer.setOnCompletionListener(null);
        aliPlayer.setOnInfoListener(null);
        aliPlayer.setOnErrorListener(null);
        aliPlayer.setOnChangeQualityListener(null);
        aliPlayer.setOnFirstFrameStartListener(null);
        aliPlayer.setOnSeekCompleteListener(null);
        aliPlayer = null;
    }
    
    @Override
    public void start() throws ServerException {
        // Like the other control methods, a missing player makes this a silent no-op, and any
        // exception from the SDK is rethrown as ServerException carrying only its message.
        try {
            if(aliPlayer == null){
                return;
            }
            aliPlayer.start();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void resume() throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            aliPlayer.resume();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void pause() throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            aliPlayer.pause();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void stop() throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            aliPlayer.stop();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void seekTo(int msec) throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            aliPlayer.seekTo(msec);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void reset() throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            aliPlayer.reset();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void prepare() throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            // prepare maps to the SDK's replay; sources are first prepared through setPlayAuth or
            // setDataSource, both of which call prepareAsync.
            aliPlayer.replay();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void release() throws ServerException {
        try {
            // Views are removed even when no player exists; the player is reset before it is
            // released, then nulled so later calls do nothing.
            if(getChildCount() > 0){
                removeAllViews();
            }
            if(aliPlayer == null){
                return;
            }
            reset();
            aliPlayer.release();
            aliPlayer = null;
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void setPlayAuth(String vid, VideoTokenInfoEntity playInfo)
            throws ServerException {
        try {
            if(aliPlayer == null){
                return;
            }
            // An empty vid returns without preparing; a null playInfo is replaced by a new
            // VideoTokenInfoEntity so the getters below run on an object.
            if(TextUtils.isEmpty(vid)){
                return;
            }
            if (playInfo == null) {
                playInfo = new VideoTokenInfoEntity();
            }
            LogUtils.d("token : \n + acId : " + playInfo.getAccessId());
            // Builds STS credentials from the vid and the entity's access id, secret and token,
            // then starts asynchronous preparation; readiness arrives later through onPrepared.
            AliyunVidSts sts = new AliyunVidSts();
            sts.setVid(vid);
            sts.setAcId(playInfo.getAccessId());
            sts.setAkSceret(playInfo.getAccessAecret());
            sts.setSecurityToken(playInfo.getAccessToken());
            aliPlayer.prepareAsync(sts);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void setDataSource(String path) throws ServerException {
        try {
            if (aliPlayer == null) {
                return;
            }
            // Empty paths are ignored; otherwise the path becomes an AliyunLocalSource prepared
            // asynchronously in the same way as the STS source.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(path);
            AliyunLocalSource localSource = alsb.build();
            aliPlayer.prepareAsync(localSource);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public List<String> getCurrentQuality() throws ServerException {
        try {
            if(aliPlayer == null){
                return null;
            }
            // A null media info raises a NullPointerException on the next line, which the catch
            // turns into ServerException.
            AliyunMediaInfo mediaInfo = aliPlayer.getMediaInfo();
            return mediaInfo.getQualities();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void setPlayUrl(String quality) throws ServerException {
        try {
            if (aliPlayer == null) {
                return;
            }
            // Switches the quality of the current source; the outcome arrives later through
            // onChangeQualitySuccess or onChangeQualityFail.
            aliPlayer.changeQuality(quality);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public boolean isPlaying() throws ServerException {
        try {
            if (aliPlayer == null) {
                return false;
            }
            // Only the Started state counts as playing; every other state returns false.
            IAliyunVodPlayer.PlayerState playerState = aliPlayer.getPlayerState();
            return playerState == IAliyunVodPlayer.PlayerState.Started;
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public IAliyunVodPlayer.PlayerState getPlayerState() {
        // Returns null without a player, so callers must check for it; ServerException is thrown
        // here without being declared, which the compiler allows only for an unchecked type.
        try {
            if (aliPlayer == null) {
                return null;
            }
            return aliPlayer.getPlayerState();
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public long getCurrentPosition() {
        // Unlike the control methods, position and duration swallow failures and report 0, the
        // same value returned when no player exists.
        try {
            if(aliPlayer == null){
                return 0;
            }
            return aliPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public long getDuration() {
        try {
            if(aliPlayer == null){
                return 0;
            }
            return aliPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public void clearSurface() throws ServerException {
        try {
            // Releases the current player and replaces it with a new one that has callbacks but no
            // surface. The surface is attached later, when clearCache's new TextureView becomes
            // available.
            if (aliPlayer != null) {
                aliPlayer.release();
            }
            // Mute and looping settings are not touched here, unlike setAliPlayer, so the new
            // player keeps whatever it starts with.
            aliPlayer = new AliyunVodPlayer(getContext());
            aliPlayer.setVideoScalingMode(
                    IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            aliPlayer.setOnPreparedListener(this);
            aliPlayer.setOnCompletionListener(this);
            aliPlayer.setOnInfoListener(this);
            aliPlayer.setOnErrorListener(this);
            aliPlayer.setOnChangeQualityListener(this);
            aliPlayer.setOnFirstFrameStartListener(this);
            aliPlayer.setOnSeekCompleteListener(this);
        } catch (Exception e) {
            throw new ServerException(e.getMessage());
        }
    }
    
    @Override
    public void setOnPreparedListener(CompletionListener listener) {
        // Each setOn... method ignores the listener while no player exists, so it must be called
        // after one is present; once stored, the listener keeps working across player swaps
        // because clearSurface and setAliPlayer re-register this view.
        if(aliPlayer == null){
            return;
        }
        preparedListener = listener;
        aliPlayer.setOnPreparedListener(this);
    }
    
    @Override
    public void setOnErrorListener(ErrorListener listener) {
        if(aliPlayer == null){
            return;
        }
        errorListener = listener;
        aliPlayer.setOnErrorListener(this);
    }
    
    @Override
    public void setOnInfoListener(InfoListener listener) {
        if(aliPlayer == null){
            return;
        }
        infoListener = listener;
        aliPlayer.setOnInfoListener(this);
    }
    
    @Override
    public void setOnCompletionListener(PreparedListener listener) {
        if(aliPlayer == null){
            return;
        }
        completionListener = listener;
        aliPlayer.setOnCompletionListener(this);
    }
    
    @Override
    public void setOnChangeQualityListener(PlayerMessageListener listener) {
        if(aliPlayer == null){
            return;
        }
        qualityListener = listener;
        aliPlayer.setOnChangeQualityListener(this);
    }
    
    @Override
    public void setOnFirstFrameStartListener(PlayerStartListener listener) {
        if(aliPlayer == null){
            return;
        }
        firstFrameListener = listener;
        aliPlayer.setOnFirstFrameStartListener(this);
    }
    
    @Override
    public void setOnSeekCompleteListener(ResumeListener listener) {
        if(aliPlayer == null){
            return;
        }
        seekCompleteListener = listener;
        aliPlayer.setOnSeekCompleteListener(this);
    }
    
    @Override
    public void setTextureCreateListener(ControlListener listener) {
        // Stored only while a player exists, like the other setters, although only
        // onSurfaceTextureAvailable reads it.
        if(aliPlayer == null){
            return;
        }
        textureCreateListener = listener;
    }
    
    @Override
    public void suspend() {
        if(aliPlayer == null){
            return;
        }
        // suspend switches to crop-to-fill and restore to fit without cropping; neither changes
        // the playback state.
        aliPlayer.setVideoScalingMode(
                IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }
    
    @Override
    public void restore() {
        if(aliPlayer == null){
            return;
        }
        aliPlayer.setVideoScalingMode(
                IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }
    
    @Override
    public void setMuted(boolean muted) {
        // Ignored with no player; a later setAliPlayer unmutes again.
        if (aliPlayer != null) {
            aliPlayer.setMuteMode(muted);
        }
    }
    
    /**
     * As in AndroidMediaPlayer, the prepared listener has AbsMediaPlayer's CompletionListener type
     * (and the completion listener the PreparedListener type), so readiness goes out through
     * onCompletion and the end of playback through onPrepared.
     */
    @Override
    public void onPrepared() {
        if (preparedListener != null) {
            preparedListener.onCompletion(this);
        }
    }
    
    @Override
    public void onError(int what, int extra, String msg) {
        if (errorListener != null) {
            // Forwards the SDK's code, extra and message unchanged, passing this wrapper as the
            // player.
            errorListener.onError(this, what, extra, msg);
        }
    }
    
    @Override
    public void onInfo(int what, int extra) {
        if (infoListener != null) {
            // Forwards the info code and extra unchanged; AliPlayerView.handleInfo reacts to
            // specific codes.
            infoListener.onInfo(this, what, extra);
        }
    }
    
    @Override
    public void onCompletion() {
        if (completionListener != null) {
            completionListener.onPrepared(this);
        }
    }
    
    @Override
    public void onChangeQualitySuccess(String finalQuality) {
        // Success reports the final quality name through onData and failure reports the code and
        // message through onEvent, both on the same qualityListener.
        if (qualityListener != null) {
            qualityListener.onData(finalQuality);
        }
    }
    
    @Override
    public void onChangeQualityFail(int code, String msg) {
        if (qualityListener != null) {
            qualityListener.onEvent(code, msg);
        }
    }
    
    @Override
    public void onFirstFrameStart() {
        if (firstFrameListener != null) {
            // Rendering of the first frame is forwarded as onStart.
            firstFrameListener.onStart();
        }
    }
    
    @Override
    public void onSeekComplete() {
        if (seekCompleteListener != null) {
            // Seek completion is forwarded as onResume on the ResumeListener.
            seekCompleteListener.onResume();
        }
    }
    
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps each new texture; if finishPlayback or release cleared the player, a
        // bare one is created here without callbacks, so only the surface and the texture-create
        // listener are wired until setAliPlayer or clearSurface runs.
        surface = new Surface(surfaceTexture);
        if (aliPlayer == null){
            aliPlayer = new AliyunVodPlayer(getContext());
            aliPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        aliPlayer.setSurface(surface);
        if (textureCreateListener != null) {
            textureCreateListener.onControlShown();
        }
    }
    
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Lets the player adapt its output to the resized texture.
        aliPlayer.surfaceChanged();
    }
    
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the Surface
        // wrapper is released here so a later onSurfaceTextureAvailable starts with a fresh one.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }
    
    /**
     * Frame updates need no handling.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
