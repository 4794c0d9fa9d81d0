/*
 * Plays a muted copy of a live stream inside the small rounded preview box of LiveAliPlayerView.
 * It uses the same two-step start as LivePlayerView. hideLoading clears the surface and posts
 * liveInfo as an EventBus message with what 542, and onTextureReady builds the playlist address
 * with the fixed "ld" definition and sets it on the player. showLoading resets and releases the
 * player, and LiveAliPlayerView calls it to tear the preview down before detaching it.
 */
package com.calrelia.app.view.live.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.CryptoUtils;
import com.calrelia.app.util.RoundOutlineProvider;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.AliMediaPlayer;
import com.calrelia.app.view.player.loading.PlayerLoadingView;

import org.greenrobot.eventbus.EventBus;

public class LivePreviewPlayerView extends AbsPlayerView {
    public LivePreviewPlayerView(Context context, int radius) {
        super(context);
        initPlayer(radius);
    }

    private void initPlayer(int radius) {
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // radius goes to AliMediaPlayer in the same argument slot where LivePlayerView passes its
        // player type, and it is also used for the corner clipping below.
        player = new AliMediaPlayer(getContext(), radius);
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        player.setLayoutParams(playerLayoutParams);
        addView(player);

        loadingView = new PlayerLoadingView(getContext());
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(loadingLayoutParams);
        addView(loadingView);
        // Clipping is applied only for a positive radius on API 21 or newer; LiveAliPlayerView
        // passes a scaled 20 units.
        if (radius > 0 && Build.VERSION.SDK_INT >= 21) {
            player.setOutlineProvider(new RoundOutlineProvider(radius));
            player.setClipToOutline(true);
        }

        this.bindPlayerListeners();
    }


    @Override
    public void onPlayerAttached(AbsMediaPlayer player) {
        this.player.start();
        // Muted right after start, so the preview plays without sound.
        this.player.setMuted(true);
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public void onPlayerCompleted(AbsMediaPlayer player) {
        ToastUtils.showShort("播放完成");

    }

    @Override
    public boolean handleError(AbsMediaPlayer player, int what, int extra, String msg) {
        // Every error is shown as a toast with what, extra and msg, and the player is then reset.
        // Unlike LivePlayerView, no EventBus message is posted, and false is returned on every
        // path.
        ToastUtils.showShort("erroAction : what : " + what + " ; extra : " + extra + " ; msg : " + msg);
        if (this.player != null)
            this.player.reset();

        if (what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                com.blankj.utilcode.util.ToastUtils.showShort(getContext().getString(R.string.player_error_permission_title));
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleInfo(AbsMediaPlayer player, int what, int extra) {
        LogUtils.e("ali player info what : " + what);
        switch (what) {
            case 101: {
                if (loadingView != null) {
                    loadingView.show();
                }
                break;
            }
            case 102: {
                if (loadingView != null) {
                    loadingView.hide();
                }
                // Besides hiding the overlay, code 102 also calls start on the player, which
                // LivePlayerView does not do.
                this.player.start();
                break;
            }
        }
        return false;
    }

    @Override
    public void applyVideoToken(VideoTokenInfoEntity token, String title) {
    }

    @Override
    public void setPreviewLiveInfo(LiveListEntity selectedInfo) {
        // Only the first call creates liveInfo, and it carries just the live id of selectedInfo.
        // Later calls leave the existing liveInfo and its id unchanged.
        if (liveInfo == null) {
            liveInfo = new LiveInfoDetailEntity();
            liveInfo.setLiveId(selectedInfo.getLiveId());
        }
    }

    @Override
    public void applyLiveInfo(LiveInfoDetailEntity liveInfo) {
        // Reset and stop run before the null check, so null stops the preview but keeps the
        // previous liveInfo.
        player.reset();
        player.stop();

        if (liveInfo == null) {
            return;
        }
        this.liveInfo = liveInfo;
        player.clearCache();
    }

    @Override
    public void showLoading() {
        // Resets and releases the media player without showing an overlay; LiveAliPlayerView calls
        // this before removing the preview from its container.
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
       // Requires both liveInfo and player. Posts a message with what 542 carrying liveInfo, with
       // no NetworkUtils.isConnected() check, and any exception is printed.
       try {
            if (liveInfo == null) {
                return;
            }
            if (player == null) {
                return;
            }
            player.clearSurface();
            Message msgs = new Message();
            msgs.what = 542;
            msgs.obj = liveInfo;
            EventBus.getDefault().post(msgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (player != null) {
            // Passing true mutes the preview, the same mapping as in LivePlayerView.
            player.setMuted(visible);
        }
    }

    @Override
    public void onTextureReady() {
        if (liveInfo == null) {
            return;
        }
        // The definition is fixed to "ld" here, where the main view uses
        // getLiveDefaultDefinition(). An empty address leaves the player untouched.
        String videoUrl = CryptoUtils.buildPlaylistUrl(liveInfo.getV().getBytes(), liveInfo.getK(), liveInfo.getT(), "ld");
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        LogUtils.d("videoUrl --->>  previewPlayer : " + videoUrl);
        player.setDataSource(videoUrl);
        // Muted again after the source is set, so the new stream stays silent.
        player.setMuted(true);
        if (loadingView != null) {
            // handleInfo code 102 or onPlayerAttached hides this overlay again.
            loadingView.show();
        }
    }

    @Override
    public void showErrorMessage(int errorId, String msg) {

    }

    @Override
    public void bindAliPlayer(AliyunVodPlayer player) {

    }

    @Override
    public void applyArticleSource(ArticleSourceEntity source) {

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
    public void setPlayerInfo(ArticleSourceEntity source) {

    }

    @Override
    public void setVideoTokenInfo(VideoTokenInfoEntity videoTokenInfo) {

    }

}
