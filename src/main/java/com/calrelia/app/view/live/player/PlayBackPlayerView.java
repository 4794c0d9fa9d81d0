/*
 * Plays token-based video through AliMediaPlayer and reports its progress. applyVideoToken saves
 * the position, resets the player and stores the token, and onTextureReady hands that token to the
 * player and shows the loading overlay. Later, showTitle or showErrorMessage resumes from the
 * saved position: when a seek is needed, pendingSeek defers onReady until onSeekFinished. Info
 * codes 101 and 102 toggle the overlay, errors reset the player, and most events go out as
 * EventBus Message posts.
 */
package com.calrelia.app.view.live.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.view.live.LivePlayerLoadingView;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main playback view wrapping AliMediaPlayer with a loading overlay; it reports player events as
 * EventBus.getDefault().post messages.
 */
public class PlayBackPlayerView extends AbsPlayerView {
    /**
     * playerType is passed unchanged to the AliMediaPlayer that is created.
     */
    public PlayBackPlayerView(Context context, int playerType) {
        super(context);
        initPlayer(playerType);
    }

    /**
     * The loading view is added after the player, so it draws over the video. Listeners are bound
     * only once both children exist.
     */
    private void initPlayer(int playerType) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        player = new AliMediaPlayer(getContext(), playerType);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        player.setLayoutParams(lParams);
        addView(player);
        liveLoadingView = new LivePlayerLoadingView(getContext());
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        liveLoadingView.setLayoutParams(loadingParams);
        addView(liveLoadingView);
        bindPlayerListeners();
    }


    @Override
    public void onPlayerAttached(AbsMediaPlayer absMediaPlayer) {
        // Once a player is attached, a definition is picked from the quality list and applied with
        // changeQuality. An empty list or no selection leaves the quality as it is.
        setDefinitionSource();
    }
    private void setDefinitionSource() {
        List<DefinitionEntity> list = getQualityList();
        if(list == null || list.size() == 0) return;
        DefinitionEntity select = selectDefinition(list);
        if(select == null) return;
        player.changeQuality(select.getQualityType());
    }

    /**
     * Completion posts 578 and does not notify playBackListener.
     */
    @Override
    public void onPlayerCompleted(AbsMediaPlayer absMediaPlayer) {
        Message message = new Message();
        message.what = 578;
        EventBus.getDefault().post(message);
    }

    @Override
    public boolean handleError(AbsMediaPlayer absMediaPlayer, int what, int extra, String msg) {
        // Always returns false. A missing storage permission on an invalid input file shows a
        // message and stops there; onPlayStopped fires only when NetworkUtils.isConnected() is true.
        if (player != null) {
            // The player is reset before any check, so every error leaves it reset whatever branch
            // follows.
            player.reset();
        }
        if (what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode() && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort(getContext().getString(R.string.player_error_permission_title));
            return false;
        }
        if (!NetworkUtils.isConnected()) {
            return false;
        }

        if(playBackListener != null) {
            playBackListener.onPlayStopped();
        }
        return false;
    }

    @Override
    public boolean handleInfo(AbsMediaPlayer absMediaPlayer, int what, int extra) {
        LogUtils.e("ali player info what : " + what);
        Message message = new Message();
        switch (what) {
            // 101 shows the overlay and posts 587, and 102 hides it and posts 588. Any other value
            // still posts a message whose what stays 0.
            case 101:
                if(liveLoadingView != null) {
                    liveLoadingView.showLoading();
                }
                message.what = 587;
                break;
            case 102:
                if(liveLoadingView != null) {
                    liveLoadingView.hideLoading();
                }
                message.what = 588;
                break;
        }
        EventBus.getDefault().post(message);
        return false;
    }

    /**
     * Saves the current position, then resets and releases the player. Exceptions are printed and
     * not rethrown.
     */
    @Override
    public void showLoading() {
        try {
            if (player == null) {
                return;
            }
            currentPosition = (int) player.getCurrentPosition();
            player.reset();
            player.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Posts 543 only when connected; the surface is cleared either way.
     */
    @Override
    public void hideLoading() {
        if (player == null) {
            return;
        }
        // The surface is cleared even when NetworkUtils.isConnected() is false; message 543 is posted only
        // otherwise.
        player.clearSurface();
        if(!NetworkUtils.isConnected()) {
            return;
        }
        Message message = new Message();
        message.what = 543;
        EventBus.getDefault().post(message);
    }

    /**
     * Both showTitle and showErrorMessage resume playback from the saved position.
     */
    @Override
    public void showTitle(String title) {
        startFromSavedPosition();
    }

    @Override
    public void showErrorMessage(int type, String msg) {
        startFromSavedPosition();
    }

    /**
     * A saved position of 0 or equal to the duration starts playback at once and reports ready.
     * For any other value, such as 42000, the player seeks there with pendingSeek set, and
     * onSeekFinished reports ready.
     */
    private void startFromSavedPosition() {
        if(currentPosition == 0 || currentPosition == player.getDuration()) {
            player.start();
            if(liveLoadingView != null) {
                liveLoadingView.hideLoading();
            }
            if(playBackListener != null) {
                playBackListener.onReady();
            }
        } else {
            pendingSeek = true;
            player.seekTo(currentPosition);
            player.start();
        }
    }

    /**
     * A seek started by startFromSavedPosition ends with onReady and clears the flag. Any other
     * seek posts 586 with the position in arg1.
     */
    @Override
    public void onSeekFinished() {
        if(liveLoadingView != null) {
            liveLoadingView.hideLoading();
        }
        if(pendingSeek) {
            if(playBackListener != null) {
                playBackListener.onReady();
            }
            pendingSeek = false;
        } else {
            Message message = new Message();
            message.what = 586;
            message.arg1 = (int) player.getCurrentPosition();
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public void bindAliPlayer(AliyunVodPlayer aliPlayer) {
    }

    /**
     * Set only by startFromSavedPosition, so onSeekFinished can tell a resume seek from a user
     * seek.
     */
    private boolean pendingSeek;
    private VideoTokenInfoEntity videoTokenInfo;
    private String playToken;
    @Override
    public void applyVideoToken(VideoTokenInfoEntity tokenInfo, String token) {
        if(player == null) return;
        // A position of 0 is not saved, so a player that is already reset does not overwrite an
        // earlier saved position.
        if(player.getCurrentPosition() != 0) {
            currentPosition = (int) player.getCurrentPosition();
        }
        player.reset();
        player.stop();
        // A null tokenInfo still resets and stops the player but stores nothing, so onTextureReady
        // then returns early.
        if(tokenInfo == null) return;
        videoTokenInfo = tokenInfo;
        playToken = token;
        player.clearCache();
    }

    @Override
    public void applyArticleSource(ArticleSourceEntity sourceInfo) {

    }

    @Override
    public void applyLiveInfo(LiveInfoDetailEntity liveInfoDetailEntity) {

    }

    /**
     * The flag goes straight to setMuted, so true mutes the player.
     */
    @Override
    public void setControlsVisible(boolean enable) {
        if(player != null) {
            player.setMuted(enable);
        }
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void setPlayerInfo(ArticleSourceEntity playerInfo) {

    }

    @Override
    public void setVideoTokenInfo(VideoTokenInfoEntity tokenInfo) {
    }

    @Override
    public void setPreviewLiveInfo(LiveListEntity previewLive) {

    }

    /**
     * Playback is authorised only when both the token info and a non-empty token are stored, and
     * the overlay is shown while the source loads.
     */
    @Override
    public void onTextureReady() {
        if(videoTokenInfo == null) {
            return;
        }
        if(TextUtils.isEmpty(playToken)) {
            return;
        }
        player.setPlayAuth(playToken, videoTokenInfo);
        if(liveLoadingView != null) {
            liveLoadingView.showLoading();
        }
    }

    /**
     * Throws ServerException with a fixed text when there is no player.
     */
    private void checkPlayer() throws ServerException {
        if(player == null) {
            throw new ServerException("absMediaPlayer is null.");
        }
    }
}
