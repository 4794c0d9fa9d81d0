/*
 * Wraps an AliMediaPlayer and a PlayerLoadingView into a full-size preview cell whose corners are
 * rounded when a radius is given, and fills in the AbsPlayerView hooks. Playback runs in this
 * order: applyVideoToken resets and stops the player and stores the token and source,
 * onTextureReady passes them to setPlayAuth muted and shows loading, and handleInfo code 102 hides
 * loading and starts the player. showLoading saves the position, then resets and releases the
 * player. showTitle or showErrorMessage later seek back to that position, start muted and hide
 * loading. onSeekFinished pauses only once, guarded by currentPlayState, which setCurrentPlayState
 * can re-arm.
 */
package com.calrelia.app.view.live.player;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.util.RoundOutlineProvider;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;
import com.calrelia.app.view.player.loading.PlayerLoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayBackPreviewPlayerView extends AbsPlayerView {
    /**
     * Starts false, and while false the next finished seek pauses the player and sets it true;
     * setCurrentPlayState(false) re-arms that single pause.
     */
    private boolean currentPlayState;
    /**
     * Set together with playSource by applyVideoToken, but only for a non-null token, then read by
     * onTextureReady.
     */
    private VideoTokenInfoEntity videoTokenInfo;
    private String playSource;

    /**
     * A radius above zero rounds the player's corners on API 21 and later; zero or a negative
     * radius leaves them square.
     */
    public PlayBackPreviewPlayerView(Context context, int radius) {
        super(context);
        initViews(radius);
    }

    private void initViews(int radius) {
        // -1 is MATCH_PARENT, so the cell fills its RecyclerView slot, and the player and loading
        // view below fill the cell.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        this.player = new AliMediaPlayer(getContext(), radius);
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.player.setLayoutParams(playerLayoutParams);
        addView(this.player);
        this.loadingView = new PlayerLoadingView(getContext());
        RelativeLayout.LayoutParams loadingViewLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.loadingView.setLayoutParams(loadingViewLayoutParams);
        // Added after the player, so in the RelativeLayout the loading view is drawn over the
        // video.
        addView(this.loadingView);
        // Outline providers and clipToOutline exist only from API 21, so older devices keep square
        // corners.
        if (radius > 0 && Build.VERSION.SDK_INT >= 21) {
            this.player.setOutlineProvider(new RoundOutlineProvider(radius));
            this.player.setClipToOutline(true);
        }
        bindPlayerListeners();
    }

    @Override
    public void setPreviewLiveInfo(LiveListEntity liveListEntity) {
        // Only the first call builds liveInfo, holding just the live id; later calls keep that
        // first id, even for a different entity. The entity must be non-null while liveInfo is
        // still null.
        if (this.liveInfo == null) {
            this.liveInfo = new LiveInfoDetailEntity();
            this.liveInfo.setLiveId(liveListEntity.getLiveId());
        }
    }

    @Override
    public void onPlayerAttached(AbsMediaPlayer absMediaPlayer) {
        pauseIfPlaying();
    }

    /**
     * Switches the player to the definition that selectLastDefinition picks from getQualityList; a
     * null or empty list, or a null pick, leaves the quality as it is.
     */
    private void pauseIfPlaying() {
        List<DefinitionEntity> quality = getQualityList();
        if (quality != null) {
            if (quality.size() != 0) {
                DefinitionEntity videoDefinition = selectLastDefinition(quality);
                if (videoDefinition != null) {
                    this.player.changeQuality(videoDefinition.getQualityType());
                }
            }
        }
    }

    @Override
    public void onPlayerCompleted(AbsMediaPlayer absMediaPlayer) {
        // Shows a short toast only; the player is not reset or restarted here.
        ToastUtils.showShort("播放完成");
    }

    @Override
    public boolean handleError(AbsMediaPlayer absMediaPlayer, int what, int extra, String msg) {
        // Every error shows the raw codes in a toast, then resets the player if one exists.
        ToastUtils.showShort("erroAction : what : " + what + " ; extra : " + extra + " ; msg : " + msg);
        if (this.player != null) {
            this.player.reset();
        }
        // checkSelfPermission returns 0 only for PERMISSION_GRANTED, so the permission toast
        // appears for an invalid-input-file error while storage write access is not granted.
        if (what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode() && ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            com.blankj.utilcode.util.ToastUtils.showShort(getContext().getString(R.string.player_error_permission_title));
        }
        return false;
    }

    @Override
    public boolean handleInfo(AbsMediaPlayer absMediaPlayer, int what, int extra) {
        // Every info code is logged at error level; codes other than 101 and 102 cause no action.
        LogUtils.e(new Object[]{"ali player info what : " + what});
        switch (what) {
            // Code 101 shows the loading overlay; both breaks end the case the same way.
            case 101:
                if (this.loadingView != null) {
                    this.loadingView.show();
                    break;
                }
                break;
            // Code 102 hides the overlay and starts playback, and the player must be non-null
            // here, because it is not checked.
            case 102:
                if (this.loadingView != null) {
                    this.loadingView.hide();
                }
                this.player.start();
                break;
        }
        return false;
    }

    @Override
    public void showLoading() {
        try {
            if (this.player != null) {
                // The long position is cast to int before reset and release discard it, so
                // updateCurrentPosition can seek back later. Any exception is printed and
                // swallowed, and the earlier saved value then stays.
                this.currentPosition = (int) this.player.getCurrentPosition();
                this.player.reset();
                this.player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (this.player != null) {
                // Clears the surface and posts a Message with what 542 on the default EventBus,
                // and only when a player exists.
                this.player.clearSurface();
                Message message = new Message();
                message.what = 542;
                EventBus.getDefault().post(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTitle(String title) {
        updateCurrentPosition();
    }

    @Override
    public void showErrorMessage(int actionTag, String message) {
        updateCurrentPosition();
    }

    private void updateCurrentPosition() {
        // A saved position of 0 skips the seek, so playback starts wherever the player is.
        // Playback always ends muted, whatever setControlsVisible set before.
        if (this.currentPosition != 0) {
            this.player.seekTo(this.currentPosition);
        }
        this.player.start();
        this.player.setMuted(true);
        if (this.loadingView != null) {
            this.loadingView.hide();
        }
    }

    @Override
    public void onSeekFinished() {
        // Only the first finished seek while currentPlayState is false pauses; later seeks leave
        // playback running.
        if (!this.currentPlayState) {
            this.player.pause();
            this.currentPlayState = true;
        }
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (this.player != null) {
            // Visible controls mean muted, hidden controls mean sound on.
            this.player.setMuted(visible);
        }
    }

    @Override
    public void applyVideoToken(VideoTokenInfoEntity videoTokenInfo, String playSource) {
        // Reset and stop run even for a null token; in that case the previous token and source are
        // kept, so the next onTextureReady reuses them.
        this.player.reset();
        this.player.stop();
        if (videoTokenInfo != null) {
            this.videoTokenInfo = videoTokenInfo;
            this.playSource = playSource;
            this.player.clearCache();
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onTextureReady() {
        // With no earlier non-null token, both arguments are null here. Playback starts muted and
        // the overlay stays until handleInfo code 102 or updateCurrentPosition hides it.
        this.player.setPlayAuth(this.playSource, this.videoTokenInfo);
        this.player.setMuted(true);
        if (this.loadingView != null) {
            this.loadingView.show();
        }
    }

    /**
     * Callers below catch this with any other exception and only print it, so a null player turns
     * each of them into a no-op.
     */
    private void checkPlayerNotNull() throws ServerException {
        if (this.player == null) {
            throw new ServerException("absMediaPlayer is null.");
        }
    }

    @Override
    public void applyLiveInfo(LiveInfoDetailEntity liveInfo) {
    }

    @Override
    public void seekTo(int timeStamp) {
        try {
            checkPlayerNotNull();
            // Negative stamps clamp to 0: -500 seeks to 0, and 1200 passes unchanged.
            if (timeStamp <= 0) {
                timeStamp = 0;
            }
            this.player.seekTo(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setDefinitionSource() {
        try {
            checkPlayerNotNull();
            // Starts only when not already playing, so a second call does nothing.
            if (!this.player.isPlaying()) {
                this.player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void ensurePlayerNotNull() {
        try {
            checkPlayerNotNull();
            // Pauses only when playing, so an idle player is left as it is.
            if (this.player.isPlaying()) {
                this.player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startPlayback() {
        try {
            checkPlayerNotNull();
            // resume is called whatever the current state.
            this.player.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPlayerInfo(ArticleSourceEntity articleSourceEntity) {
    }

    public void setCurrentPlayState(boolean currentPlayState) {
        this.currentPlayState = currentPlayState;
    }

    @Override
    public void applyArticleSource(final ArticleSourceEntity articleSource) {
    }

    @Override
    public void setVideoTokenInfo(VideoTokenInfoEntity videoTokenInfo) {
    }

    @Override
    public void bindAliPlayer(AliyunVodPlayer aliPlayer) {

    }
}
