/*
 * Abstract RelativeLayout that defines what a concrete video player backend must provide. This
 * covers lifecycle calls (prepare, start, pause, resume, seek, stop, reset, release) and sources
 * given either as a URL through setDataSource or as a quality key through setPlayUrl. It also
 * covers position, duration and state queries, and one setter per listener type. A view registers
 * itself through these setters and then drives playback through the abstract calls; changeQuality
 * is the only concrete behaviour.
 */
package com.calrelia.app.view.player;

import android.content.Context;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.view.player.listener.CompletionListener;
import com.calrelia.app.view.player.listener.ControlListener;
import com.calrelia.app.view.player.listener.ErrorListener;
import com.calrelia.app.view.player.listener.InfoListener;
import com.calrelia.app.view.player.listener.PlayerMessageListener;
import com.calrelia.app.view.player.listener.PlayerStartListener;
import com.calrelia.app.view.player.listener.PreparedListener;
import com.calrelia.app.view.player.listener.ResumeListener;

import java.util.List;

public abstract class AbsMediaPlayer extends RelativeLayout {
    protected int position;

    public AbsMediaPlayer(Context context) {
        super(context);
    }

    public abstract void start() throws ServerException;

    public abstract void seekTo(int position) throws ServerException;

    public abstract void setAliPlayer(AliyunVodPlayer aliyunVodPlayer);

    public abstract void setPlayUrl(String playUrl) throws ServerException;

    public abstract void setPlayAuth(String type, VideoTokenInfoEntity entity) throws ServerException;

    public abstract void setMuted(boolean mute);

    public abstract void resume() throws ServerException;

    public abstract void pause() throws ServerException;

    public abstract void reset() throws ServerException;

    public abstract void stop() throws ServerException;

    public abstract void prepare() throws ServerException;

    public abstract void release() throws ServerException;

    public abstract AliyunVodPlayer getAliPlayer();

    public abstract long getCurrentPosition();

    /**
     * Returns quality keys; the view matches them exactly against "HD", "SD", "LD" and "FD" and
     * ignores anything else.
     */
    public abstract List<String> getCurrentQuality() throws ServerException;

    public abstract long getDuration();

    /**
     * The view reads this state both to toggle playback on the Aliyun backend and to decide
     * whether the current position is kept or reset to 0.
     */
    public abstract IAliyunVodPlayer.PlayerState getPlayerState();

    public abstract boolean isPlaying() throws ServerException;

    public abstract void clearSurface() throws ServerException;

    public abstract void suspend();

    public abstract void restore();

    public abstract void clearCache();

    public abstract void finishPlayback();

    public abstract void setDataSource(String url) throws ServerException;

    public abstract void setOnChangeQualityListener(PlayerMessageListener listener);

    /**
     * The completion setter takes a PreparedListener and the prepared setter a CompletionListener.
     * A view implementing both interfaces is registered on each, so which interface a callback
     * arrives through follows this pairing.
     */
    public abstract void setOnCompletionListener(PreparedListener listener);

    public abstract void setOnErrorListener(ErrorListener listener);

    public abstract void setOnFirstFrameStartListener(PlayerStartListener listener);

    public abstract void setOnInfoListener(InfoListener listener);

    public abstract void setOnPreparedListener(CompletionListener listener);

    public abstract void setOnSeekCompleteListener(ResumeListener listener);

    public abstract void setTextureCreateListener(ControlListener listener);

    /**
     * Switches the stream to the given quality key ("HD", "SD", "LD", "FD") through setPlayUrl;
     * the outcome arrives on the change-quality listener. A failure is only printed.
     */
    public void changeQuality(String quality) {
        try {
            // The argument is a quality key, not a URL, matching how the live definition switch in
            // the view also calls setPlayUrl.
            setPlayUrl(quality);
        } catch (ServerException e) {
            e.printStackTrace();
        }
    }
}
