/*
 * Builds a video player screen from an AliMediaPlayer, a PlayerController, a watermark image, a
 * PreparedView overlay and a loading view, and drives them from AbsPlayerView callbacks.
 * onTextureReady and onControlShown either rebind the controller to a player that is already
 * Started or Paused, or call preparePlayback. preparePlayback uses Wi-Fi state and ConfigStore
 * settings to decide whether to request a token, and setVideoTokenInfo prepares the player for
 * playerInfo's vid. showLoading saves the position and controller state into inherited fields
 * before tearing the player down, so resumePlayback can seek back and leave a paused player
 * paused.
 */
package com.calrelia.app.view.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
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
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.player.controller.PlayerController;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.loading.PreparedView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AliPlayerView extends AbsPlayerView implements View.OnClickListener {
    
    /**
     * A position to seek to once on the next resume, after currentPosition; 0 means none.
     */
    private int pendingSeekPosition;
    
    /**
     * All child views and listeners are created here, so the player, controller and overlays are
     * set when the constructor returns.
     */
    public AliPlayerView(Context context) {
        super(context);
        setDefinitionSource();
    }
    
    /**
     * As a field initializer this runs before the constructor body, so it is already non-null when
     * setDefinitionSource passes it to preparedView.setListener.
     */
    private PreparedView.PreparedViewListener preparedViewListener = new PreparedView.PreparedViewListener() {
        // onClose and onShare only post a Message with a fixed what code through EventBus.getDefault().post and
        // change nothing locally.
        @Override
        public void onClose() {
            // onClose and onShare only post a Message with a fixed what code on the default
            // EventBus and change nothing locally.
            Message msg = new Message();
            msg.what = 513;
            EventBus.getDefault().post(msg);
        }
        
        @Override
        public void onPlay() {
            // Ignored until playerInfo is set; otherwise hides the start controls, requests a
            // token and shows loading, the same start steps preparePlayback uses when autoplay
            // applies.
            if (playerInfo == null) {
                return;
            }
            preparedView.hideControls();
            getAliPlayerToken();
            loadingView.show();
        }
        
        @Override
        public void onReset() {
            // The action menu is hidden first because hideLoading returns early while it shows;
            // clearing currentPosition stops the next resumePlayback from seeking back.
            preparedView.hideActionMenu();
            currentPosition = 0;
            hideLoading();
        }
        
        @Override
        public void onShare() {
            Message msg = new Message();
            msg.what = 515;
            EventBus.getDefault().post(msg);
        }
    };
    
    private void setDefinitionSource() {
        setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Position 0 means the video view gets no rounded clipping. Children are added in z-order:
        // player at the bottom, then controller, watermark, PreparedView and the loading view on
        // top.
        player = new AliMediaPlayer(getContext(), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        player.setLayoutParams(params);
        addView(player);
        
        controller = new PlayerController(getContext());
        controller.setId(R.id.player_controller);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controller.setLayoutParams(params1);
        addView(controller);
        
        coverView = new ImageView(getContext());
        coverView.setBackgroundResource(R.drawable.icon_player_watermark);
        // The watermark is pinned to the top-right corner, with its size and margins converted to
        // pixels through playerHelper.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(playerHelper.toPxWidth(
                120.0F), playerHelper.toPxHeight(52.0F));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.topMargin = playerHelper.toPxHeight(50.0F);
        params2.rightMargin = playerHelper.toPxHeight(30.0F);
        coverView.setLayoutParams(params2);
        addView(coverView);
        
        preparedView = new PreparedView(getContext());
        addView(preparedView);
        
        loadingView = new PlayerLoadingView(getContext());
        addView(loadingView);
        
        bindPlayerListeners();
        // Taps on the controller view reach onClick, and definitionSelectListener receives the
        // controller's quality choices.
        controller.setOnClickListener(this);
        controller.setControllerListener(definitionSelectListener);
        preparedView.setListener(preparedViewListener);
    }
    
    @Override
    public void onPlaybackFinished() {
        // Detaches the player from the controller before dropping the reference to it, then drops
        // the PreparedView as well.
        if (controller != null) {
            controller.setPlayer(null);
            controller = null;
        }
        preparedView = null;
    }
    
    @Override
    public void onControlShown() {
        super.onControlShown();
        if (player == null) {
            return;
        }
        // A null state means the wrapper has no player; Started or Paused means playback already
        // exists and only the UI is rebound, and any other state goes through preparePlayback.
        IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
        if(playerState == null){
            return;
        }
        if (playerState == IAliyunVodPlayer.PlayerState.Started ||
                playerState == IAliyunVodPlayer.PlayerState.Paused) {
            ensurePlayerNotNull();
        } else {
            preparePlayback();
        }
    }
    
    /**
     * Hides both overlays, then binds the player to the controller only when getDefinitionList
     * yields a selectable entry; an empty list or no selection leaves the controller unbound.
     */
    private void ensurePlayerNotNull() {
        preparedView.hideCover();
        loadingView.hide();
        List<DefinitionEntity> definitionList = getDefinitionList();
        if (definitionList == null || definitionList.size() == 0) {
            return;
        }
        DefinitionEntity selectedDefinition = selectDefinition(definitionList);
        if (selectedDefinition == null) {
            return;
        }
        controller.setDefinitionList(selectedDefinition, definitionList);
        controller.setPlayer(player);
        controller.hideControlsImmediately();
    }
    
    /**
     * Same steps as ensurePlayerNotNull, except that the list comes from getQualityList instead of
     * getDefinitionList.
     */
    private void startPlayback() {
        preparedView.hideCover();
        loadingView.hide();
        List<DefinitionEntity> definitionList = getQualityList();
        if (definitionList == null || definitionList.size() == 0) {
            return;
        }
        DefinitionEntity selectedDefinition = selectDefinition(definitionList);
        if (selectedDefinition == null) {
            return;
        }
        controller.setDefinitionList(selectedDefinition, definitionList);
        controller.setPlayer(player);
        controller.hideControlsImmediately();
    }
    
    @Override
    public void onPlayerAttached(AbsMediaPlayer mediaPlayer) {
        // pauseIfPlaying only refreshes the controller's definition list; resumePlayback then
        // rebinds, seeks and starts. ServerException is logged here, not propagated.
        try {
            preparedView.hideCover();
            loadingView.hide();
            pauseIfPlaying();
            resumePlayback();
        } catch (ServerException e) {
            e.printStackTrace();
        }
    }
    
    private void pauseIfPlaying() {
        List<DefinitionEntity> definitionList = getDefinitionList();
        if (definitionList == null || definitionList.size() == 0) {
            return;
        }
        DefinitionEntity selectedDefinition = selectDefinition(definitionList);
        if (selectedDefinition == null) {
            return;
        }
        controller.setDefinitionList(selectedDefinition, definitionList);
    }
    
    private DefinitionEntity getDefaultSelectedDefinition() {
        List<DefinitionEntity> definitionList = getQualityList();
        
        if (definitionList == null || definitionList.size() == 0) {
            return null;
        }
        DefinitionEntity selectedDefinition = selectDefinition(definitionList);
        if (selectedDefinition == null) {
            return null;
        }
        return selectedDefinition;
    }
    
    private void updateCurrentPosition() {
        List<DefinitionEntity> definitionList = getQualityList();
        if (definitionList == null || definitionList.size() == 0) {
            return;
        }
        DefinitionEntity selectedDefinition = selectDefinition(definitionList);
        if (selectedDefinition == null) {
            return;
        }
        controller.setDefinitionList(selectedDefinition, definitionList);
        player.setPlayUrl(selectedDefinition.getQualityType());
    }
    
    @Override
    public void onPlayerCompleted(AbsMediaPlayer mediaPlayer) {
        LogUtils.d("completion what : ...");
        Message msg = new Message();
        msg.what = 514;
        EventBus.getDefault().post(msg);
        preparedView.showActionMenu();
    }
    
    @Override
    public boolean handleError(AbsMediaPlayer mediaPlayer, int code, int extra, String msg) {
        // Stops the player on any error; for ALIVC_ERR_INVALID_INPUTFILE without write-storage
        // permission a toast is shown. Every path returns false.
        if (this.player != null) {
            this.player.stop();
        }
        if (code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort(getContext().getString(R.string.player_error_permission_title));
                return false;
            }
        }
        return false;
    }
    
    @Override
    public boolean handleInfo(AbsMediaPlayer mediaPlayer, int code, int extra) {
        // Codes 101 and 102 show and hide the loading view; others are only logged. Always returns
        // false.
        LogUtils.e("ali player info what : " + code);
        switch (code) {
            case 101:
                loadingView.show();
                break;
            case 102:
                loadingView.hide();
                break;
            default:
                break;
        }
        return false;
    }
    
    @Override
    public void bindAliPlayer(AliyunVodPlayer aliyunVodPlayer) {
        if(aliyunVodPlayer == null){
            return;
        }
        // Only a Started or Paused player is adopted: its size at the current quality becomes the
        // PreparedView title, it replaces the wrapper's player, and clearCache adds a TextureView
        // so it gets a surface.
        IAliyunVodPlayer.PlayerState playerState = aliyunVodPlayer.getPlayerState();
        if(playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused){
            AliyunMediaInfo mediaInfo = aliyunVodPlayer.getMediaInfo();
            if(mediaInfo != null){
                long size = mediaInfo.getSize(aliyunVodPlayer.getCurrentQuality());
                String formatSize = TextFormatUtil.formatFileSize((int) size);
                preparedView.setTitle(formatSize);
            }
            player.setAliPlayer(aliyunVodPlayer);
            player.clearCache();
        }
    }
    
    @Override
    public void applyArticleSource(ArticleSourceEntity playerInfo) {
        pauseMusicPlayer();
        int duration = TextFormatUtil.parseDurationSeconds(playerInfo.getDuration());
        int definition = ConfigStore.getInstance().getDefinition(getContext());
        // A parsed duration of 0 shows playerInfo's own size string; otherwise a size is estimated
        // from the duration and the configured definition. clearCache then adds a fresh
        // TextureView for the new source.
        if (duration == 0) {
            preparedView.setTitle(playerInfo.getVideoSize());
        } else {
            String fileSize = estimateFileSize(duration, definition);
            preparedView.setTitle(fileSize);
        }
        this.playerInfo = playerInfo;
        player.clearCache();
    }
    
    @Override
    public void setPlayerInfo(ArticleSourceEntity playerInfo) {
        this.playerInfo = playerInfo;
    }
    
    @Override
    public void applyVideoToken(VideoTokenInfoEntity videoTokenInfo, String videoId) {
    
    }
    
    @Override
    public void applyLiveInfo(LiveInfoDetailEntity liveInfo) {
    
    }
    
    @Override
    public void showLoading() {
        // Saves the position and the controller's player state before stopping and releasing the
        // player, so resumePlayback can seek back and stay paused; any failure is only logged.
        try {
            if (player != null) {
                currentPosition = (int) player.getCurrentPosition();
            }
            if (controller != null) {
                playerState = controller.getAliPlayerState();
                controller.release();
            }
            if (player == null) {
                return;
            }
            player.stop();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onTextureReady() {
        if (player == null) {
            return;
        }
        // Mirrors onControlShown, except that a Started or Paused player goes through
        // startPlayback and its quality list.
        IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
        if (playerState == null) {
            return;
        }
        if (playerState == IAliyunVodPlayer.PlayerState.Started ||
                playerState == IAliyunVodPlayer.PlayerState.Paused) {
            startPlayback();
        } else {
            preparePlayback();
        }
    }
    
    @Override
    public void hideLoading() {
        // Skipped while the action menu shows or when there is no player or playerInfo.
        // clearSurface swaps in a fresh Aliyun player before clearCache adds the TextureView, so
        // the new surface is attached to that new player.
        if (preparedView.isActionMenuShown()) {
            return;
        }
        if (player == null) {
            return;
        }
        if (playerInfo == null) {
            return;
        }
        preparedView.showCover();
        player.clearSurface();
        player.clearCache();
    }
    
    @Override
    public void showTitle(String selectedKey) {
        // Reports the selected key to the controller as a successful switch, then resumes playback
        // as showErrorMessage does after a failed one.
        controller.onDefinitionSwitched(selectedKey);
        resumePlayback();
    }
    
    private void resumePlayback() {
        // Seeks to currentPosition first and then to pendingSeekPosition, clearing the latter so
        // it applies once; for example, currentPosition 30000 and pending 0 give a single seek to
        // 30000 before start. A saved Paused state skips start, and onSeekFinished later pauses
        // through the controller.
        controller.setPlayer(player);
        if (currentPosition != 0) {
            controller.seekTo(currentPosition);
        }
        if (pendingSeekPosition != 0) {
            controller.seekTo(pendingSeekPosition);
            pendingSeekPosition = 0;
        }
        if (playerState != null && playerState == IAliyunVodPlayer.PlayerState.Paused) {
            return;
        }
        player.start();
        controller.hideControlsImmediately();
    }
    
    @Override
    public void showErrorMessage(int code, String msg) {
        controller.onDefinitionSwitchFailed(code, msg);
        resumePlayback();
    }
    
    @Override
    public void setVideoTokenInfo(VideoTokenInfoEntity videoTokenInfo) {
        // Without playerInfo the token is dropped; otherwise the player is prepared for
        // playerInfo's vid with this token.
        if (playerInfo == null) {
            return;
        }
        player.setPlayAuth(playerInfo.getVid(), videoTokenInfo);
    }
    
    @Override
    public void onSeekFinished() {
        // Acts only when showLoading saved a Paused state: pauses through the controller, then
        // clears playerState so later resumePlayback calls start normally.
        if (playerState != null && playerState == IAliyunVodPlayer.PlayerState.Paused) {
            if (controller != null) {
                controller.pauseIfPlaying();
            }
            playerState = null;
            if (controller != null) {
                controller.resetControlsState();
            }
        }
    }
    
    @Override
    public void onPlayStart() {
    
    }
    
    @Override
    public void setControlsVisible(boolean isVisible) {
        // The flag goes straight to setMuted, so true mutes the player.
        player.setMuted(isVisible);
    }
    
    @Override
    public void setPreviewLiveInfo(LiveListEntity liveListEntity) {
    
    }
    
    /**
     * 播放前的动作
     */
    private void preparePlayback() {
        // Nothing happens until playerInfo is set by applyArticleSource or setPlayerInfo.
        if (playerInfo == null) {
            return;
        }
        // When NetworkUtils.isWifiConnected() is true, playback starts automatically only if isWifiConfig is
        // set; otherwise the start controls are shown. When it is false, isWrapConfig shows the
        // title overlay instead of starting.
        if (NetworkUtils.isWifiConnected()) {
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                getAliPlayerToken();
                loadingView.show();
            } else {
                preparedView.showControls();
            }
        } else {
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                preparedView.showTitle();
            } else {
                getAliPlayerToken();
                loadingView.show();
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Only taps on the controller view are handled, forwarded to onScreenTap.
        if (v.getId() == R.id.player_controller) {
            controller.onScreenTap();
        }
    }
}
