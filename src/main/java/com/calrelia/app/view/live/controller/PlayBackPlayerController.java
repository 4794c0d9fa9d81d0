/*
 * Top-level overlay for replay playback. In landscape (mode 1) it holds a
 * ScreenPlayBackPlayerController child, and in portrait (mode 2) a SmallPlayBackPlayerController
 * child. It remembers the player view and the playback listener so switchMode can give them to a
 * new child. Player events such as start, error, completion and reset are routed to child methods
 * chosen by mode, with playerController cast to the matching class. Visibility uses a fade-in, a
 * five-second auto-hide through PlayBackHandler, and an animating flag that blocks overlapping
 * fades.
 */
package com.calrelia.app.view.live.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.github.florent37.viewanimator.AnimationListener;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;

import java.lang.ref.WeakReference;

/**
 * @Description:直播播放顶层控制器
 */

public class PlayBackPlayerController extends RelativeLayout {
    private static final int MSG_HIDE = 400;
    private static final int HIDE_DELAY_MS = 5000;

    /**
     * Every mode switch below casts playerController to the class this value names, so mode has to
     * match the child that is actually attached.
     */
    private int mode = 2;
    private AbsController playerController;

    private ScreenAdapter helper;
    private AbsController.ControllerListener listener;
    /**
     * Stored so switchMode can attach it again to a new child.
     */
    private SmallPlayBackPlayerController.PlaybackListener playBackListener;

    private boolean animating = false;
    private PlayBackHandler handler = new PlayBackHandler(this);
    private AbsMediaPlayer player;
    /**
     * Stored so switchMode can give a new child the same player view.
     */
    private AbsPlayerView playerView;

    public PlayBackPlayerController(Context context) {
        super(context);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mode = 1;
        } else {
            mode = 2;
        }

        initPlayer();
    }

    private void initPlayer() {
        helper = new ScreenAdapter(getContext());

        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        switch (mode) {
            case 1:
                playerController = new ScreenPlayBackPlayerController(getContext());
                break;
            case 2:
                playerController = new SmallPlayBackPlayerController(getContext());
                break;
        }

        addView(playerController);

        // Starts GONE, so the first toggleVisibility fades the overlay in.
        setVisibility(GONE);
    }


    /**
     * 屏幕旋转
     */
    public void refreshLayout() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        // Acts only in landscape and only for a full-screen child; for this controller that calls
        // bottomMenu.show().
        if (!(playerController instanceof ScreenPlayerController)
                && !(playerController instanceof ScreenPlayBackPlayerController)) {
            return;
        }

        playerController.refreshLayout();
    }

    /**
     * 设置控制器事件监听
     *
     * @param listener
     */
    public void setLiveListener(AbsController.ControllerListener listener) {
        this.listener = listener;

        // The listener is also kept so switchMode can pass it to the next child.
        if (playerController != null)
            playerController.setListener(listener);
    }

    /**
     * 切换播放信息
     *
     * @param mModeMediaPlayer
     * @param barrageEnabled   弹幕状态
     */
    public void switchMode(int mModeMediaPlayer, boolean barrageEnabled) {
        // With no listener set, only the mode changes and a toast is shown; the existing child is
        // not replaced.
        this.mode = mModeMediaPlayer;

        if (listener == null) {
            ToastUtils.showShort("需要传递 controller 控制器监听函数 ... ");
            return;
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }

        switch (this.mode) {
            case 1:
                playerController = new ScreenPlayBackPlayerController(getContext());
                // If a player view is stored, the new child receives it. bindPlayerView then runs
                // setup for the mode: closeMenu for full screen and initLayout for small.
                if (playerView != null) {
                    ((ScreenPlayBackPlayerController) playerController).setPlayerView(playerView);
                    bindPlayerView();
                }
                break;
            case 2:
                playerController = new SmallPlayBackPlayerController(getContext());
                if (playerView != null) {
                    ((SmallPlayBackPlayerController) playerController).setPlayerView(playerView);
                    bindPlayerView();
                }
                break;
        }
        // Goes through the setter, which stores the listener again and casts playerController
        // using the mode that was just set.
        if (playBackListener != null) {
            setPlayBackPlayerControllerListener(playBackListener);
        }
        playerController.setListener(listener);
        // A fresh child has default barrage state, so it is applied again before the child is
        // attached.
        playerController.setBarrageEnabled(barrageEnabled);
        addView(playerController);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        playerController.setTitle(title);
    }

    /**
     * 延迟隐藏菜单
     */
    public void scheduleHide() {
        if (getVisibility() != VISIBLE) return;

        // Removing first means repeated calls keep a single hide pending, always five seconds
        // after the latest call.
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
    }

    /**
     * 点击切换显示隐藏
     */
    public void toggleVisibility() {
        if (animating) return;

        // A visible overlay fades out, and animationListener sets it GONE when alpha reaches 0.
        if (getVisibility() == VISIBLE) {
            animating = true;
            AnimationHelper.fadeOutWithListenerShort(this, animationListener);
            return;
        }

        if (getVisibility() == GONE) {
            animating = true;

            // Made VISIBLE before fading in, then the auto-hide is queued for five seconds later.
            setVisibility(VISIBLE);
            AnimationHelper.fadeInWithListenerShort(this, animationListener);

            handler.removeMessages(MSG_HIDE);
            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
            return;
        }
    }

    /**
     * Only the fade-out half of toggleVisibility: it never shows the overlay and does nothing
     * while a fade runs or while the overlay is not visible.
     */
    public void hideIfVisible() {
        if (animating) return;

        if (getVisibility() == VISIBLE) {
            animating = true;
            AnimationHelper.fadeOutWithListenerShort(this, animationListener);
            return;
        }
    }

    /**
     * 播放器播放进度更新
     *
     * @param progress
     */
    public void updateProgress(int progress) {
        playerController.updateProgress(progress);
    }

    /**
     * 播放器缓冲进度更新
     *
     * @param buffer
     */
    public void updateBuffer(int buffer) {
        playerController.updateBuffer(buffer);
    }

    /**
     * 直播间各类信息
     *
     * @param info 包含直播间各类信息的数据类型
     */
    public void setLiveInfo(LiveDetailEntity info) {
        playerController.setLiveInfo(info);
    }

    /**
     * 为播放器View设置代理
     *
     * @param player
     */
    public void setPlayer(AbsMediaPlayer player) {
        // Stored, then handed to the child class that mode names.
        this.player = player;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).setPlayer(player);
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).setPlayer(player);
                break;
        }
    }

    public void setPlayerView(AbsPlayerView playerView) {
        // Stored for later switchMode calls, then passed to the current child by mode.
        this.playerView = playerView;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).setPlayerView(playerView);
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).setPlayerView(playerView);
                break;
        }
    }

    /**
     * Full screen calls closeMenu, which leads to bottomMenu.onDestroy; small calls initLayout on
     * the small child.
     */
    public void bindPlayerView() {
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).closeMenu();
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).initLayout();
                break;
        }
    }

    /**
     * 设置ProgressBar是否被拖动
     *
     * @param touchingProgressBar
     */
    public void setProgressbarTouch(boolean touchingProgressBar) {
        // The base-class flag is set for either child; the full-screen child also passes the state
        // to its bottom menu.
        playerController.setmTouchingProgressBar(touchingProgressBar);
        if (mode == 1) {
            ((ScreenPlayBackPlayerController) playerController).setTouchingProgressBar(touchingProgressBar);
        }
    }

    /**
     * 设置Seekbar和播放时间
     *
     * @param newPosition
     */
    public void setSeekBarAndUi(int newPosition) {
        // For example, with mode 1 the position reaches
        // ScreenPlayBackPlayerController.setSeekBarAndUi and then its bottom menu.
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).setSeekBarAndUi(newPosition);
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).setSeekBarAndUi(newPosition);
                break;
        }
    }

    /**
     * 重置菜单
     */
    public void resetMenu() {
        // Reset maps to initLayout (bottomMenu.onPause) in full screen and to
        // cancelProgressUpdates in the small child.
        if (playerController == null) return;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).initLayout();
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).cancelProgressUpdates();
                break;
        }

    }

    /**
     * On start, full screen calls hideBottomMenu (bottomMenu.onResume) and the small child
     * restores its pause icon.
     */
    public void onPlayerStarted() {
        if (playerController == null) return;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).hideBottomMenu();
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).restorePauseIcon();
                break;
        }
    }

    /**
     * On error, full screen calls lockMenu (bottomMenu.onStart) and the small child shows its
     * pause icon.
     */
    public void onPlayerError() {
        if (playerController == null) return;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).lockMenu();
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).showPauseIcon();
                break;
        }
    }

    /**
     * On completion, full screen calls unlockMenu (bottomMenu.onStop) and the small child shows
     * its play icon.
     */
    public void onPlayerCompleted() {
        if (playerController == null) return;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).unlockMenu();
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).showPlayIcon();
                break;
        }
    }

    private static class PlayBackHandler extends Handler {
        /**
         * A weak reference, so a queued hide does not keep the controller reachable after it is
         * detached.
         */
        private WeakReference<PlayBackPlayerController> controllerRef;

        public PlayBackHandler(PlayBackPlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayBackPlayerController controller = controllerRef.get();

            if (controller == null)
                return;

            if (msg.what == MSG_HIDE) {
                // Clears any other queued hide before acting, so at most one fade-out starts.
                removeMessages(MSG_HIDE);

                // A fade already in progress takes priority; this hide is dropped.
                if (controller.animating) return;

                if (controller.getVisibility() == VISIBLE) {
                    controller.animating = true;
                    AnimationHelper.fadeOutWithListenerShort(controller, controller.animationListener);
                    return;
                }
            }

            super.handleMessage(msg);
        }
    }

    private AnimationListener.Stop animationListener = new AnimationListener.Stop() {
        @Override
        public void onStop() {
            // Alpha 0 after a fade marks the overlay GONE; any other alpha leaves it visible.
            // Either way the animating flag is cleared so new fades can start.
            if (getAlpha() == 0) {
                setVisibility(GONE);
            }

            animating = false;
        }
    };

    /**
     * Stored first so switchMode can apply it again, then sent to the current child. Both child
     * classes take the SmallPlayBackPlayerController.PlaybackListener type.
     */
    public void setPlayBackPlayerControllerListener(SmallPlayBackPlayerController.PlaybackListener playBackListener) {
        this.playBackListener = playBackListener;
        switch (mode) {
            case 1:
                ((ScreenPlayBackPlayerController) playerController).setPlayBackPlayerControllerListener(playBackListener);
                break;
            case 2:
                ((SmallPlayBackPlayerController) playerController).setPlayBackPlayerControllerListener(playBackListener);
                break;
        }
    }
}
