/*
 * Builds a card-style article video player that stacks a texture surface, watermark, playback
 * controller, cover image, dim mask, start button, end screen with replay and share, loading
 * indicator and a network prompt, and drives playback through an injected AliyunPlayerManager.
 * Each play path (replay, prepareResumeSurface, startNewPlay) swaps in a fresh TextureView.
 * onSurfaceTextureAvailable then chooses new-video, resume or fresh start from the pendingNewPlay
 * and pendingResume flags and the entity's stored state. A weak-reference Handler runs three timed
 * jobs: a one-second progress poll, a delayed controller toggle on taps, and a controller
 * auto-hide. Without a manager or entity the surface callback does nothing, and the view's tag
 * must hold an Integer before showEndScreen or a network check runs.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.NetworkUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;
import com.calrelia.app.view.article.manager.controller.ArticleControllerListener;
import com.calrelia.app.view.article.manager.controller.ArticlePlayerController;
import com.calrelia.app.view.imageload.ImageLoadView;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.loading.PreparedView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章视频播放器
 */
public class VideoView extends RelativeLayout implements TextureView.SurfaceTextureListener, View.OnClickListener, ArticleControllerListener {
    /**
     * 视频播放状态
     * 停止播放
     */
    public static final int STATE_STOPPED = 1;
    /**
     * Playing and paused are written to and read from the entity's video state; the default
     * surface branch rebinds the existing player only when the entity is in one of these two
     * states.
     */
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    /**
     * 更新进度条位置
     */
    public static final int MSG_UPDATE_PROGRESS = 200;
    /**
     * The handler reposts MSG_UPDATE_PROGRESS each time it runs, so while the loop is live the
     * player is polled about once per second.
     */
    public static final int PROGRESS_INTERVAL_MS = 1000;
    /**
     * 切换播放器显示隐藏
     */
    public static final int MSG_TOGGLE_CONTROLLER = 201;
    /**
     * A tap on the video area waits this long before toggling the controller; a second tap inside
     * the window replaces the pending one, so two quick taps toggle only once.
     */
    public static final int CONTROLLER_TOGGLE_DELAY_MS = 500;

    /**
     * When this message fires it only hides a shown controller and never shows a hidden one.
     */
    public static final int MSG_AUTO_HIDE_CONTROLLER = 202;
    /**
     * After a tap that shows the controller, this hide is armed 500 ms after the fade-in starts,
     * so the controller goes away about 3500 ms after it begins fading in.
     */
    public static final int CONTROLLER_HIDE_DELAY_MS = 3000;

    /**
     * Converts design-unit sizes into pixels for every child laid out in initViews.
     */
    private ScreenAdapter adapter;

    /**
     * Holds the current TextureView; each play path empties it and adds a new one, and a click on
     * it toggles the controller.
     */
    private RelativeLayout textureContainer;
    private ImageView watermarkView;
    private ArticlePlayerController playerController;
    private ImageLoadView coverView;
    private RelativeLayout maskView;
    private RelativeLayout startButton;
    //播放完成的容器
    private RelativeLayout endContainer;
    //加载进度条
    private PlayerLoadingView loadingView;
    //预加载界面
    private PreparedView preparedView;

    /**
     * Null until setVideoInfo receives a non-null entity; the play state constants are stored on
     * it rather than in this view.
     */
    private VideoEntity videoEntity;
    /**
     * Set from outside; every player call is skipped, or reports Idle, while it is null.
     */
    private AliyunPlayerManager playerManager;
    /**
     * Last surface passed to onSurfaceReady, kept so a play confirmed on the prompt can start on
     * it; cleared when that same surface is destroyed.
     */
    private SurfaceTexture surfaceTexture;
    //暂停后恢复
    private boolean pendingResume = false;
    //切换播放新视频
    private boolean pendingNewPlay = false;
    //是否可以播放
    private boolean playAllowed = true;
    //是否是竖版视频
    private boolean verticalType = false;

    /**
     * Created during field initialization, so it binds to the Looper of the thread that constructs
     * the view.
     */
    private WeakMessageHandler messageHandler = new WeakMessageHandler(this);

    public VideoView(Context context) {
        super(context);
        verticalType = false;
        initViews(verticalType);
    }

    /**
     * The orientation flag has to arrive here to affect the layout, because initViews reads it
     * only once to pick the card height.
     */
    public VideoView(Context context, boolean verticalType) {
        super(context);
        this.verticalType = verticalType;
        initViews(this.verticalType);
    }

    /**
     * 设置子样式类型
     */
    public void setVerticalType(boolean verticalType) {
        // Only changes the flag reported by isVerticalType and onScreenButtonClick; the card
        // height chosen in initViews is not recomputed.
        this.verticalType = verticalType;
    }

    /**
     * Initializes the views for manipulating the video playback.
     */
    private void initViews(boolean verticalType) {
        adapter = new ScreenAdapter(getContext());
        // RecyclerView layout params let the view sit directly in a RecyclerView; the card is 660
        // design units tall in the landscape style and 1000 in the vertical style, both converted
        // with the width scale.
        RecyclerView.LayoutParams layoutParams;
        if (!verticalType) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, adapter.toPxWidth(660));
        } else {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, adapter.toPxWidth(1000));
        }
        layoutParams.leftMargin = adapter.toPxWidth(30);
        layoutParams.rightMargin = adapter.toPxWidth(30);
        layoutParams.topMargin = adapter.toPxHeight(20);
        layoutParams.bottomMargin = adapter.toPxHeight(20);
        setLayoutParams(layoutParams);

        // Children are added in drawing order, later ones on top: texture, watermark, controller,
        // cover, mask, start button, end screen, loading view and finally the prompt; hiding the
        // cover and mask is what reveals the video.
        textureContainer = new RelativeLayout(getContext());
        textureContainer.setId(R.id.article_video_controller);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureContainer.setLayoutParams(params);
        addView(textureContainer);

        //显示品牌
        watermarkView = new ImageView(getContext());
        watermarkView.setBackgroundResource(R.drawable.icon_player_watermark);
        LayoutParams waterParams = new LayoutParams(adapter.toPxWidth(120), adapter.toPxHeight(52));
        waterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        waterParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        waterParams.topMargin = adapter.toPxHeight(30);
        waterParams.rightMargin = adapter.toPxHeight(30);
        watermarkView.setLayoutParams(waterParams);
        addView(watermarkView);

        //播放其自定义控制器
        playerController = new ArticlePlayerController(getContext());
        addView(playerController);
        //视频封面显示
        coverView = new ImageLoadView(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        addView(coverView);
        //添加遮罩层
        maskView = new RelativeLayout(getContext());
        // An alpha of 77 out of 255 dims the cover with roughly 30 percent black.
        maskView.setBackgroundColor(Color.argb(77, 0, 0, 0));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(params);
        addView(maskView);
        //开始播放按钮
        startButton = new RelativeLayout(getContext());
        startButton.setId(R.id.article_video_start);
        startButton.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        params = new LayoutParams(adapter.toPxWidth(160), adapter.toPxWidth(160));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        startButton.setLayoutParams(params);
        addView(startButton);

        ImageView startImage = new ImageView(getContext());
        startImage.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
        params = new LayoutParams(adapter.toPxWidth(60), adapter.toPxWidth(60));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        startImage.setLayoutParams(params);
        startButton.addView(startImage);

        //播放结束显示界面
        endContainer = new RelativeLayout(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        endContainer.setLayoutParams(params);
        addView(endContainer);
        //添加显示播放器加载进度条布局
        loadingView = new PlayerLoadingView(getContext());
        addView(loadingView);

        //创建内部显示布局
        LinearLayout endWindow = new LinearLayout(getContext());
        endWindow.setOrientation(LinearLayout.HORIZONTAL);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        endWindow.setLayoutParams(params);
        endContainer.addView(endWindow);

        LinearLayout replayButton = new LinearLayout(getContext());
        replayButton.setOrientation(LinearLayout.VERTICAL);
        replayButton.setId(R.id.article_video_replay);
        replayButton.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        replayButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(adapter.toPxWidth(160), adapter.toPxWidth(160));
        liParams.gravity = Gravity.CENTER_VERTICAL;
        replayButton.setLayoutParams(liParams);
        endWindow.addView(replayButton);

        ImageView playcImage = new ImageView(getContext());
        playcImage.setBackgroundResource(R.drawable.icon_player_reset_bg);
        liParams = new LinearLayout.LayoutParams(adapter.toPxWidth(48), adapter.toPxWidth(48));
        playcImage.setLayoutParams(liParams);
        replayButton.addView(playcImage);

        TextView replayText = new TextView(getContext());
        replayText.setTextColor(Color.WHITE);
        replayText.setTextSize(adapter.toPxFont(28));
        replayText.setText(R.string.player_reset_title);
        liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        liParams.topMargin = adapter.toPxHeight(10);
        replayText.setLayoutParams(liParams);
        replayButton.addView(replayText);

        //分享按钮
        LinearLayout shareButton = new LinearLayout(getContext());
        shareButton.setOrientation(LinearLayout.VERTICAL);
        shareButton.setId(R.id.article_video_shared);
        shareButton.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        shareButton.setGravity(Gravity.CENTER);
        liParams = new LinearLayout.LayoutParams(adapter.toPxWidth(160), adapter.toPxWidth(160));
        liParams.leftMargin = adapter.toPxWidth(30);
        liParams.gravity = Gravity.CENTER_VERTICAL;
        shareButton.setLayoutParams(liParams);
        endWindow.addView(shareButton);

        ImageView shareImage = new ImageView(getContext());
        shareImage.setBackgroundResource(R.drawable.icon_video_comple_shared_bg);
        liParams = new LinearLayout.LayoutParams(adapter.toPxWidth(48), adapter.toPxWidth(48));
        shareImage.setLayoutParams(liParams);
        shareButton.addView(shareImage);

        TextView shareText = new TextView(getContext());
        shareText.setTextColor(Color.WHITE);
        shareText.setTextSize(adapter.toPxFont(28));
        shareText.setText(R.string.player_shared_title);
        liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        liParams.topMargin = adapter.toPxHeight(10);
        shareText.setLayoutParams(liParams);
        shareButton.addView(shareText);

        // Added last, so the network prompt draws above every other layer.
        preparedView = new PreparedView(getContext());
        addView(preparedView);

        // The start, replay, share and texture-container views share one click handler that
        // dispatches on the ids set above.
        startButton.setOnClickListener(this);
        textureContainer.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // preparedListener is assigned by an instance field initializer, which Java runs before
        // the constructor body, so it is already set when initViews reaches this line.
        preparedView.setListener(preparedListener);

        // The card starts with cover, mask and start button showing; the controller, end screen
        // and prompt appear only through later state changes.
        playerController.setVisibility(GONE);
        endContainer.setVisibility(GONE);
        preparedView.setVisibility(GONE);
    }

    /**
     * 设置当前播放器内核
     */
    public void setPlayerManager(AliyunPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    /**
     * 设置播放资源
     */
    public void setVideoInfo(VideoEntity videoEntity) {
        // A null entity is ignored and any previous entity stays in place.
        if (videoEntity == null) {
            return;
        }
        this.videoEntity = videoEntity;
        coverView.loadNormal(getContext(), this.videoEntity.getVideoImg());
        //设置播放数据
        playerController.setVideoInfo(this.videoEntity);
        //设置播放控制点击事件
        playerController.setControllerListener(this);
        // Hiding the controller here keeps controls for a previous entity from staying on screen.
        if (playerController.getVisibility() != GONE) {
            playerController.setVisibility(GONE);
        }
    }

    public VideoEntity getVideoInfo() {
        return this.videoEntity;
    }

    /**
     * 准备恢复播放的视图
     */
    public void prepareResumeSurface() {
        // Attaching a new TextureView leads to onSurfaceTextureAvailable once its surface exists;
        // the flag set at the end makes that callback reattach the running player instead of
        // starting over.
        startButton.setVisibility(GONE);
        if (endContainer.getVisibility() != GONE) {
            endContainer.setVisibility(GONE);
        }
        TextureView textureView = new TextureView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);
        textureView.setSurfaceTextureListener(this);
        if (textureContainer.getChildCount() > 0) {
            textureContainer.removeAllViews();
        }
        textureContainer.addView(textureView);
        if (playerController.getVisibility() != GONE) {
            playerController.setVisibility(GONE);
        }
        // The surface callback arrives when the new TextureView is first drawn, so setting the
        // flag after addView still comes before it.
        pendingResume = true;
    }

    /**
     * 重新播放
     */
    public void replay() {
        // No pending flag is set, so the surface callback takes its default branch: an entity
        // still marked playing or paused is rebound, otherwise the network check runs and a fresh
        // start follows.
        startButton.setVisibility(GONE);
        if (endContainer.getVisibility() != GONE) {
            endContainer.setVisibility(GONE);
        }
        // Needs a non-null entity; onClick checks this before calling, and other callers must do
        // the same.
        videoEntity.setFirstPlayer(false);
        TextureView textureView = new TextureView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);
        textureView.setSurfaceTextureListener(this);
        if (textureContainer.getChildCount() > 0) {
            textureContainer.removeAllViews();
        }
        textureContainer.addView(textureView);
        if (playerController.getVisibility() != GONE) {
            playerController.setVisibility(GONE);
        }
    }

    /**
     * 准备切换播放新视频的视图
     */
    public void startNewPlay() {
        // Raised first; when the new surface arrives the callback passes the current entity to
        // switchVideo, so setVideoInfo should already hold the new video.
        pendingNewPlay = true;
        startButton.setVisibility(GONE);
        if (endContainer.getVisibility() != GONE) {
            endContainer.setVisibility(GONE);
        }
        TextureView textureView = new TextureView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);
        textureView.setSurfaceTextureListener(this);
        if (textureContainer.getChildCount() > 0) {
            textureContainer.removeAllViews();
        }
        textureContainer.addView(textureView);
        if (playerController.getVisibility() != GONE) {
            playerController.setVisibility(GONE);
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        if (videoEntity == null) {
            return;
        }
        // The cover, mask, start button and loading indicator all draw above the TextureView, so
        // clearing them reveals the video.
        coverView.setVisibility(GONE);
        maskView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        loadingView.hide();
        if (endContainer.getVisibility() != GONE) {
            endContainer.setVisibility(GONE);
        }
        // Marking the entity as playing means a later surface for it is rebound rather than
        // started from scratch.
        videoEntity.setVideoState(STATE_PLAYING);
        //控制修改显示暂停图片
        playerController.showPauseIcon();
        //开启更新进度条
        scheduleProgressUpdate();
    }

    /**
     * 开启更新进度条
     */
    private void scheduleProgressUpdate() {
        // Removing any queued poll first keeps one progress message pending, so repeated calls do
        // not speed up the one-second loop.
        messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        messageHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
    }

    private void hideControllerNow() {
        // Passing null clears every message and posted Runnable on this handler, so the progress
        // loop, pending toggles, auto-hide and any delayed fade-out step all stop, not just
        // controller work.
        messageHandler.removeCallbacksAndMessages(null);
        if (playerController.getVisibility() != GONE) {
            playerController.setVisibility(GONE);
        }
    }

    /**
     * 停止播放
     */
    public void showEndScreen() {
        // resetStopped first restores the cover, mask and start button and marks the entity
        // stopped; the branch below then swaps the start button for the end screen only when the
        // tag is -99.
        resetStopped();
        playerController.reset();
        // The cast unboxes the tag, so it has to be a non-null Integer here.
        if ((int) getTag() == -99) {
            if (startButton.getVisibility() != GONE) {
                startButton.setVisibility(GONE);
            }
            if (endContainer.getVisibility() != VISIBLE) {
                endContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Only swaps the end screen for the start button; the cover, mask and texture stay as they
     * are.
     */
    public void showStartButton() {
        if (endContainer.getVisibility() != GONE) {
            endContainer.setVisibility(GONE);
        }
        if (startButton.getVisibility() != VISIBLE) {
            startButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 重置进入默认状态
     */
    public void resetToStart() {
        // Unlike resetStopped, this leaves the entity's video state untouched, so a later surface
        // callback may still see it as playing or paused.
        if (textureContainer.getChildCount() > 0) {
            textureContainer.removeAllViews();
        }
        startButton.setVisibility(VISIBLE);
        if (endContainer.getVisibility() == VISIBLE) {
            endContainer.setVisibility(GONE);
        }
        coverView.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        hideControllerNow();
    }

    /**
     * 重置停止状态
     */
    public void resetStopped() {
        // Removing the TextureView detaches it and destroys its surface, which runs
        // onSurfaceTextureDestroyed; the entity must be non-null because its state is set below
        // without a check.
        if (textureContainer.getChildCount() > 0) {
            textureContainer.removeAllViews();
        }
        startButton.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        videoEntity.setVideoState(STATE_STOPPED);
        hideControllerNow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_video_start:
            case R.id.article_video_replay:
                if (videoEntity == null) {
                    return;
                }
                replay();
                break;
            // Removing the earlier toggle before posting debounces taps: two taps 200 ms apart
            // leave one toggle, run 500 ms after the second tap.
            case R.id.article_video_controller:
                messageHandler.removeMessages(MSG_TOGGLE_CONTROLLER);
                messageHandler.sendEmptyMessageDelayed(MSG_TOGGLE_CONTROLLER, CONTROLLER_TOGGLE_DELAY_MS);
                break;
            case R.id.article_video_shared:
                // Sharing is only broadcast on the default EventBus as a Message whose what is
                // 515; this view does nothing else with it.
                Message message = new Message();
                message.what = 515;
                EventBus.getDefault().post(message);
                break;
            default:
                break;
        }
    }

    /**
     * 显示隐藏播放控制
     */
    private void toggleController() {
        // Taps do nothing unless the player reports Started or Paused, so the controller cannot
        // appear in any other player state.
        IAliyunVodPlayer.PlayerState playerState = playerManager.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused) {
            int visibility = playerController.getVisibility();
            switch (visibility) {
                // 关闭状态
                case View.GONE:
                    messageHandler.removeMessages(MSG_AUTO_HIDE_CONTROLLER);
                    // set visible to allow fade in animation
                    playerController.setVisibility(VISIBLE);
                    // Alpha goes to 0 right after the view is made visible, so the fade-in starts
                    // from transparent instead of flashing fully opaque.
                    playerController.setAlpha(0);
                    playerController.setEnabled(true);
                    playerController.setPlayState(playerState);
                    AnimationHelper.fadeInSlow(playerController);

                    // The auto-hide is armed 500 ms later, after the fade-in; this Runnable is
                    // removed only by hideControllerNow, not by removing MSG_AUTO_HIDE_CONTROLLER.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scheduleControllerHide();
                        }
                    }, 500);
                    break;
                // 显示状态
                case View.VISIBLE:
                    messageHandler.removeMessages(MSG_AUTO_HIDE_CONTROLLER);
                    // The controller is disabled while it fades and becomes GONE 500 ms later; a
                    // tap during those 500 ms still sees VISIBLE and takes this branch again.
                    AnimationHelper.fadeOutSlow(playerController);
                    playerController.setEnabled(false);
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerController.setVisibility(GONE);
                        }
                    }, 500);
                    break;
                // INVISIBLE lands here and nothing changes.
                default:
                    break;
            }
        }
    }

    /**
     * Gives the auto-hide timer hide-only behaviour: with the controller already GONE,
     * toggleController would show it, so this returns first.
     */
    private void toggleIfVisible() {
        int visibility = playerController.getVisibility();
        if (visibility == View.GONE) {
            return;
        }
        toggleController();
    }

    /**
     * Runs on each poll; with no manager the loop keeps cycling but asks for nothing.
     */
    private void requestPlayerProgress() {
        if (playerManager == null) {
            return;
        }
        playerManager.updateProgress();
    }

    /**
     * 更新进度条位置
     */
    public void updateProgressBar(int currentFrameDataPosition, int totalDuration) {
        // Hands position and duration to the controller's progress bar unchanged; skipped until an
        // entity is set.
        if (videoEntity == null) {
            return;
        }
        playerController.updateProgress(currentFrameDataPosition, totalDuration);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Order matters: a new play is checked before a resume, so if both flags are set,
        // pendingResume stays raised for the next surface.
        if (playerManager == null) {
            return;
        }
        if (videoEntity == null) {
            return;
        }
        if (pendingNewPlay) {
            // Negating a flag known to be true clears it, so each request is used by one surface
            // only.
            pendingNewPlay = !pendingNewPlay;
            videoEntity.setVideoState(STATE_PLAYING);
            if (coverView.getVisibility() != GONE) {
                coverView.setVisibility(GONE);
            }
            if (endContainer.getVisibility() != GONE) {
                endContainer.setVisibility(GONE);
            }
            playerManager.switchVideo(this, surface, videoEntity);
            scheduleProgressUpdate();
        } else if (pendingResume) {
            pendingResume = !pendingResume;
            videoEntity.setVideoState(STATE_PLAYING);
            // Only the surface is handed over; the manager is not given the entity again.
            playerManager.reattachSurface(surface);
            if (coverView.getVisibility() != GONE) {
                coverView.setVisibility(GONE);
            }
            if (endContainer.getVisibility() != GONE) {
                endContainer.setVisibility(GONE);
            }
            scheduleProgressUpdate();
        } else {
            // For example, after resetStopped the state is 1, so a replay goes through
            // onSurfaceReady and the network check, while a state of 2 or 3 rebinds with no check.
            int videoState = videoEntity.getVideoState();
            if (videoState == STATE_PLAYING || videoState == STATE_PAUSED) {
                playerManager.bindVideoSurface(this, surface, videoEntity);
                playerManager.setScaleCrop();
            } else {
                onSurfaceReady(surface, false);
            }
        }
    }

    /**
     * A flag of true skips the network check; only the prompt's onPlay passes true, after the user
     * has chosen to play.
     */
    private void onSurfaceReady(SurfaceTexture surface, boolean flag) {
        // Stored before the network check so that, if playback is blocked now, onPlay can later
        // start on this same surface.
        surfaceTexture = surface;
        if (!flag) {
            checkNetworkForPlay();
        }
        // A blocked attempt resets playAllowed to true and returns, so the flag only carries a
        // block from checkNetworkForPlay to this test and each call decides afresh.
        if (!playAllowed) {
            playAllowed = !playAllowed;
            return;
        }
        // The loading indicator shown here is hidden again in startPlayback.
        playerManager.startVideo(this, surface, videoEntity);
        playerManager.setScaleCrop();
        loadingView.show();
    }

    private void checkNetworkForPlay() {
        // When NetworkUtils.isWifiConnected() is false, playback is blocked only if isWrapConfig holds, and the
        // prepared view then shows an empty title with no play button.
        if (NetworkUtils.isWifiConnected()) {
            // On Wi-Fi with isWifiConfig set, play is allowed at once.
            if (ConfigStore.getInstance().isWifiConfig(getContext())) {
                playAllowed = true;
            } else {
                // Otherwise the tag decides: any value but -99 plays, while -99 blocks and shows
                // the prompt with a play button; the tag must be a non-null Integer for this cast.
                int tag = (int) getTag();
                if (tag != -99) {
                    playAllowed = true;
                } else {
                    playAllowed = false;
                    preparedView.setVisibility(VISIBLE);
                    preparedView.showPlayButton();
                }
            }
        } else {
            if (ConfigStore.getInstance().isWrapConfig(getContext())) {
                playAllowed = false;
                preparedView.setVisibility(VISIBLE);
                preparedView.showTitleOnly();
                preparedView.setTitle("");
            } else {
                playAllowed = true;
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The stored surface is cleared only when it is the one being destroyed, so a newer
        // surface kept by a later onSurfaceReady survives.
        if (surface == surfaceTexture) {
            surfaceTexture = null;
        }
        // Clears every handler message and Runnable, which also stops the progress poll while no
        // surface exists.
        hideControllerNow();
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public IAliyunVodPlayer.PlayerState getPlayState() {
        // Calls togglePause, so each call flips the player between playing and paused; with no
        // manager it reports Idle and changes nothing.
        if (playerManager == null) {
            return IAliyunVodPlayer.PlayerState.Idle;
        }
        // A paused result stops the progress poll, a started one restarts it, and either way the
        // 3000 ms auto-hide starts over.
        IAliyunVodPlayer.PlayerState playerState = playerManager.togglePause();
        if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
            messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            scheduleProgressUpdate();
        }
        scheduleControllerHide();
        return playerState;
    }

    @Override
    public IAliyunVodPlayer.PlayerState getPlayerState() {
        // Also calls togglePause and so changes the player state, but unlike getPlayState it
        // leaves the progress poll and auto-hide timer alone.
        if (playerManager == null) {
            return IAliyunVodPlayer.PlayerState.Idle;
        }
        return playerManager.togglePause();
    }

    @Override
    public void seekTo(int seekToTime) {
        if (playerManager == null) {
            return;
        }
        playerManager.seekTo(seekToTime);
        // Restarting the auto-hide keeps the controller up a full 3000 ms after a seek.
        scheduleControllerHide();
    }

    @Override
    public void onScreenButtonClick() {
        //全屏和横竖屏切换
        Message message = new Message();
        // Posts a Message with what 537 on the default EventBus, with the boxed vertical flag as
        // obj so a receiver can tell the card style.
        message.what = 537;
        message.obj = this.isVerticalType();
        EventBus.getDefault().post(message);
    }

    @Override
    public void onUserSeeking() {
        // Stopping the poll keeps incoming progress from moving the bar during the drag, and
        // stopping auto-hide keeps the controller up while seeking; onSeekComplete restarts both.
        messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        messageHandler.removeMessages(MSG_AUTO_HIDE_CONTROLLER);
    }

    @Override
    public void onSeekComplete() {
        scheduleProgressUpdate();
        scheduleControllerHide();
    }

    private void scheduleControllerHide() {
        // Each call resets the hide countdown to a full 3000 ms.
        messageHandler.removeMessages(MSG_AUTO_HIDE_CONTROLLER);
        messageHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_CONTROLLER, CONTROLLER_HIDE_DELAY_MS);
    }

    public boolean isVerticalType() {
        return verticalType;
    }

    /**
     * Only onPlay acts; the close, share and reset callbacks from the prompt are ignored.
     */
    private PreparedView.PreparedViewListener preparedListener = new PreparedView.PreparedViewListener() {
        @Override
        public void onClose() {

        }

        @Override
        public void onPlay() {
            // The prompt is dismissed first; the stored surface is then reused with the network
            // check skipped, so the prompt does not come back for this attempt.
            preparedView.hideControls();
            preparedView.setVisibility(GONE);
            //标记可以播放
            playAllowed = true;
            // If no live surface is stored, playback starts later through
            // onSurfaceTextureAvailable.
            if (surfaceTexture != null) {
                onSurfaceReady(surfaceTexture, true);
            }
        }

        @Override
        public void onShare() {

        }

        @Override
        public void onReset() {

        }
    };


    /**
     * 弱引用Handle，防止内存泄漏
     */
    public static class WeakMessageHandler extends Handler {
        /**
         * The view is held weakly; a message that arrives after the view has been collected is
         * dropped at the null check.
         */
        private WeakReference<VideoView> videoRef;

        public WeakMessageHandler(VideoView videoView) {
            videoRef = new WeakReference<VideoView>(videoView);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoView videoView = videoRef.get();
            if (videoView == null) {
                return;
            }
            // Each case first removes its own pending copies, so at most one message of each kind
            // is queued; only the progress case reposts itself, making it the only repeating job.
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    removeMessages(MSG_UPDATE_PROGRESS);
                    videoView.requestPlayerProgress();
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                    break;
                case MSG_TOGGLE_CONTROLLER:
                    removeMessages(MSG_TOGGLE_CONTROLLER);
                    videoView.toggleController();
                    break;
                case MSG_AUTO_HIDE_CONTROLLER:
                    removeMessages(MSG_AUTO_HIDE_CONTROLLER);
                    videoView.toggleIfVisible();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
