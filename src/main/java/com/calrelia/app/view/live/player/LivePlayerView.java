/*
 * Wraps an AliMediaPlayer and a live loading overlay into the main live stream view used by
 * LiveAliPlayerView. Starting the stream takes two steps. First, hideLoading clears the surface
 * and posts liveInfo on EventBus as a message with what 543. Then onTextureReady builds the
 * playlist address from liveInfo and hands it to the player. Errors reset the player and, when
 * online, post a message with what 548, while info codes 101 and 102 show and hide the loading
 * overlay.
 */
package com.calrelia.app.view.live.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.CryptoUtils;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.view.live.LivePlayerLoadingView;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerView extends AbsPlayerView {
    public LivePlayerView(Context context, int playerType) {
        super(context);
        initPlayer(playerType);
    }

    private void initPlayer(int playerType) {
        // RecyclerView.LayoutParams are set on this view itself, and the parent then replaces
        // them, as LiveAliPlayerView sets RelativeLayout params right after construction.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = new AliMediaPlayer(getContext(), playerType);
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        player.setLayoutParams(playerLayoutParams);
        addView(player);

        liveLoadingView = new LivePlayerLoadingView(getContext());
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveLoadingView.setLayoutParams(loadingLayoutParams);
        addView(liveLoadingView);

        // Registered last, once both player and liveLoadingView, which the callbacks below use,
        // have been created.
        this.bindPlayerListeners();
    }

    @Override
    public void onPlayerAttached(AbsMediaPlayer player) {
        // Landscape restores the player and portrait suspends it; in both cases playback is
        // started afterwards.
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            this.player.restore();
        }else {
            this.player.suspend();
        }
        this.player.start();
        if (liveLoadingView != null) {
            liveLoadingView.hideLoading();
        }
    }

    @Override
    public void onPlayerCompleted(AbsMediaPlayer player) {
        ToastUtils.showShort("播放完成");
    }

    @Override
    public boolean handleError(AbsMediaPlayer player, int what, int extra, String msg) {
        // The player is reset on every error before the error is classified, and false is returned
        // on every path.
        if (this.player != null)
            this.player.reset();

        // A bad input file without storage write permission is reported as a permission toast, and
        // no event is posted.
        if (what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                com.blankj.utilcode.util.ToastUtils.showShort(getContext().getString(R.string.player_error_permission_title));
                return false;
            }
        }
        // The message with what 548 is posted only when NetworkUtils.isConnected() is true.
        if (!NetworkUtils.isConnected()) {
            return false;
        }
        Message msgs = new Message();
        msgs.what = 548;
        EventBus.getDefault().post(msgs);
        return false;
    }

    @Override
    public boolean handleInfo(AbsMediaPlayer player, int what, int extra) {
        LogUtils.e("ali player info what : " + what);
       // Info codes are compared as raw numbers: 101 shows the loading overlay, 102 hides it, and
       // other codes are only logged.
       switch (what) {
           case 101: {
               if (liveLoadingView != null) {
                   liveLoadingView.showLoading();
               }
               break;
           }
           case 102: {
               if (liveLoadingView != null) {
                   liveLoadingView.hideLoading();
               }
               break;
           }
       }
        return false;
    }

    @Override
    public void bindAliPlayer(AliyunVodPlayer player) {
    }

    @Override
    public void applyVideoToken(VideoTokenInfoEntity token, String title) {
    }

    @Override
    public void applyLiveInfo(LiveInfoDetailEntity liveInfo) {
        // Playback is reset and stopped before the null check, so a null argument stops the stream
        // but keeps the previous liveInfo.
        player.reset();
        player.stop();

        if (liveInfo == null) {
            return;
        }
        this.liveInfo = liveInfo;
        // The cache is cleared only when new live info is stored.
        player.clearCache();
    }

    @Override
    public void showLoading() {
        // Resets and releases the media player without showing any overlay; exceptions are printed
        // and swallowed.
        try {
            if (player == null) {
                return;
            }
            player.reset();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideLoading() {
        if (liveInfo == null) {
            return;
        }
        if (player == null) {
            return;
        }
        // The surface is cleared before the NetworkUtils.isConnected() check, so it is cleared even when no
        // message with what 543 is posted.
        player.clearSurface();
        if (!NetworkUtils.isConnected()) {
            return;
        }
        Message msgs = new Message();
        msgs.what = 543;
        msgs.obj = liveInfo;
        EventBus.getDefault().post(msgs);
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (player != null) {
            // The flag is passed straight to setMuted, so passing true mutes the player.
            player.setMuted(visible);
        }
    }

    @Override
    public void onTextureReady() {
        if (liveInfo == null) {
            return;
        }
        // The address is built from the bytes of getV() in the platform default charset, getK(),
        // getT() and getLiveDefaultDefinition(). An empty result leaves the player untouched.
        String videoUrl = CryptoUtils.buildPlaylistUrl(liveInfo.getV().getBytes(), liveInfo.getK(), liveInfo.getT(), getLiveDefaultDefinition());
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        LogUtils.d("videoUrl --->>  livePlayerView : " + videoUrl);
        player.setDataSource(videoUrl);
        if (liveLoadingView != null) {
            // The overlay is shown after the source is set, and handleInfo code 102 or
            // onPlayerAttached hides it.
            liveLoadingView.showLoading();
        }

    }

    @Override
    public void setPlayerInfo(ArticleSourceEntity source) {

    }

    @Override
    public void setPreviewLiveInfo(LiveListEntity selectedInfo) {

    }

    @Override
    public void applyArticleSource(ArticleSourceEntity source) {

    }

    @Override
    public void setVideoTokenInfo(VideoTokenInfoEntity videoTokenInfo) {

    }

    @Override
    public void showTitle(String title) {
    }


    @Override
    public void onPlayStart() {

    }

    @Override
    public void onSeekFinished() {

    }

    @Override
    public void showErrorMessage(int errorId, String msg) {

    }


}
