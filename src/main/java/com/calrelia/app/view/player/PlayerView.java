/*
 * Full-screen video player view that stacks the media surface, a controller, a cover and prompt
 * overlay and a loading spinner, and drives playback from an article source. applyArticleSource
 * stores the source. Depending on network type and ConfigStore settings, it then either sets the
 * data source at once or shows a title prompt whose play button does it later. Once the player
 * attaches it starts, seeks to definitionType and hides the overlays. Completion shows the action
 * menu, and reset clears definitionType before preparing again. showLoading saves the current
 * position into definitionType and releases the controller and player, and several events are
 * posted as EventBus Messages.
 */
package com.calrelia.app.view.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.ArticleSourceEntity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.view.player.controller.PlayerController;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.loading.PreparedView;

import org.greenrobot.eventbus.EventBus;

public class PlayerView extends AbsPlayerView implements View.OnClickListener {

    public PlayerView(Context context) {
        super(context);
        setDefinitionSource();
    }

    private void setDefinitionSource() {
        // The whole view fills its parent, as do the player and controller below; the two overlays
        // set their own layout params.
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Children are added in drawing order, so the player is at the bottom and the loading
        // view, added last, draws above everything else.
        player = new AndroidMediaPlayer(getContext());
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        player.setLayoutParams(playerLayoutParams);
        addView(player);
        controller = new PlayerController(getContext());
        // This id lets onClick recognise taps on the controller and toggle its controls.
        controller.setId(R.id.player_controller);
        RelativeLayout.LayoutParams controllerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        controller.setLayoutParams(controllerLayoutParams);
        addView(controller);
        // The prepared overlay sits above the controller, so while its action row is shown it
        // consumes touches before they reach the controller.
        preparedView = new PreparedView(getContext());
        addView(preparedView);
        loadingView = new PlayerLoadingView(getContext());
        addView(loadingView);
        bindPlayerListeners();
        controller.setOnClickListener(this);
        // Routes the overlay's play, reset, share and close buttons to preparedListener.
        preparedView.setListener(preparedListener);
    }

    /**
     * Starts playback and resumes at definitionType, which showLoading fills from the old position
     * and onReset sets to 0; a ServerException skips the remaining steps and is only printed.
     */
    @Override
    public void onPlayerAttached(AbsMediaPlayer player) {
        try {
            preparedView.hideCover();
            loadingView.hide();
            this.player.start();
            controller.setPlayer(this.player);
            controller.seekTo(definitionType);
            controller.hideControlsImmediately();
        } catch (ServerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMessage(int code, String msg) {

    }

    @Override
    public void applyVideoToken(VideoTokenInfoEntity tokenInfo, String bizToken) {

    }

    @Override
    public void applyLiveInfo(LiveInfoDetailEntity liveInfoDetailEntity) {

    }

    @Override
    public void setControlsVisible(boolean isVisible) {

    }

    @Override
    public void showTitle(String liveStatus) {

    }

    @Override
    public void bindAliPlayer(AliyunVodPlayer alPlayer) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onSeekFinished() {

    }

    /**
     * Posts a Message with what 514 on the default EventBus, then shows the reset and share menu
     * over the cover, which also marks the overlay as paused.
     */
    @Override
    public void onPlayerCompleted(AbsMediaPlayer player) {
        LogUtils.d("completion what : "+"...");
        Message message = new Message();
        message.what = 514;
        EventBus.getDefault().post(message);
        preparedView.showActionMenu();
    }

    @Override
    public boolean handleError(AbsMediaPlayer player, int what, int extra, String url) {
        // Errors produce nothing but a log entry; the overlays and spinner stay as they are.
        LogUtils.d("error what : " + what + " ; extra : " + extra);
        return false;
    }

    @Override
    public boolean handleInfo(AbsMediaPlayer player, int what, int extra) {
        LogUtils.d("info what : " + what + " ; extra : " + extra);
        // Buffering start shows the spinner and buffering end hides it; any other code is only
        // logged, and the end case runs on into the empty default, which adds nothing.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loadingView.show();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingView.hide();
            default:
        }
        return false;
    }

    @Override
    public void onTextureReady() {

    }

    /**
     * Handles the buttons of the prepared overlay.
     */
    private PreparedView.PreparedViewListener preparedListener = new PreparedView.PreparedViewListener() {
        @Override
        public void onPlay() {
            // Without a source there is nothing to load, so the tap is ignored.
            if (playerInfo == null)
                return;
            // Hides the prompt, then loads the URL and shows the spinner until the player
            // attaches.
            preparedView.hideControls();
            player.setDataSource(playerInfo.getVideoUrl());
            loadingView.show();
        }

        @Override
        public void onReset() {
            preparedView.hideActionMenu();
            // Clearing the saved position makes the next attach seek to 0, so the video replays
            // from the start. hideLoading then prepares it again, which works because
            // hideActionMenu has already cleared the paused flag that hideLoading checks.
            definitionType = 0;
            hideLoading();
        }

        @Override
        public void onShare() {
            // Posts a Message with what 515 on the default EventBus; the overlay itself does
            // nothing else.
            Message message = new Message();
            message.what = 515;
            EventBus.getDefault().post(message);
        }

        @Override
        public void onClose() {
            // Posts a Message with what 513 on the default EventBus.
            Message message = new Message();
            message.what = 513;
            EventBus.getDefault().post(message);
        }
    };

    @Override
    public void setPlayerInfo(ArticleSourceEntity playerInfo) {

    }

    @Override
    public void setPreviewLiveInfo(LiveListEntity livePreviewInfo) {

    }

    @Override
    public void setVideoTokenInfo(VideoTokenInfoEntity videoTokenInfo) {

    }

    @Override
    public void applyArticleSource(ArticleSourceEntity mSource) {
        // Pauses the music player before taking the new source, then decides whether to start
        // loading it.
        pauseMusicPlayer();
        this.playerInfo = mSource;
        ensurePlayerNotNull();
    }

    /**
     * Chooses between loading the source now and showing the title prompt. On Wi-Fi, loading
     * happens only when isWifiConfig is true; off Wi-Fi, it happens only when isWrapConfig is
     * false. For example, on mobile data with isWrapConfig true the prompt appears and playback
     * waits for its play button. Without a source nothing happens.
     */
    private void ensurePlayerNotNull() {
        if (playerInfo == null)
            return;
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                player.setDataSource(playerInfo.getVideoUrl());
                loadingView.show();
            } else {
                preparedView.showTitle();
            }
        } else {
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                preparedView.showTitle();
            } else {
                player.setDataSource(playerInfo.getVideoUrl());
                loadingView.show();
            }
        }
    }

    /**
     * Shows the cover, clears the surface and runs the source selection again, so the current
     * source is loaded anew. It does nothing while the action menu is shown, or when there is no
     * player or no source.
     */
    @Override
    public void hideLoading() {
        if (preparedView.isActionMenuShown())
            return;
        if (player == null)
            return;
        if (playerInfo == null)
            return;
        preparedView.showCover();
        player.clearSurface();
        ensurePlayerNotNull();
    }

    @Override
    public void showLoading() {
        try {
            // The position is saved in definitionType before release so onPlayerAttached can seek
            // back to it; any exception is printed and stops the remaining steps.
            if (player != null)
                definitionType = (int) player.getCurrentPosition();
            if (controller != null)
                controller.release();
            if (player == null)
                return;
            player.reset();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the controller's clicks are handled, and each one shows or hides its controls.
        switch (v.getId()) {
            case R.id.player_controller:
                controller.toggleControls();
                break;
        }
    }
}
