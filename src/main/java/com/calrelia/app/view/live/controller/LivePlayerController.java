/*
 * Top-level overlay for live playback that holds one child controller: a ScreenPlayerController in
 * landscape (mode 1) or a SmallPlayerController in portrait (mode 2). The overlay starts hidden,
 * and toggleVisibility fades it in or out. Each fade-in queues a hide message, so
 * LivePlayerHandler fades the overlay out again after five seconds. The animating flag is set
 * before each fade and cleared by animationListener, which keeps fades from overlapping. Progress,
 * buffer, title and live-room info are passed straight to the current child, and switchMode swaps
 * the child while keeping the listener.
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

import java.lang.ref.WeakReference;

/**
 * @Description:直播播放顶层控制器
 */

public class LivePlayerController extends RelativeLayout {
    private static final int MSG_HIDE = 400;
    private static final int HIDE_DELAY_MS = 5000;

    /**
     * 1 means the full-screen child and 2 the small one; the constructor replaces this default
     * based on the current orientation.
     */
    private int mode = 2;
    private AbsController playerController;

    private ScreenAdapter helper;
    private AbsController.ControllerListener listener;

    /**
     * True from the start of a fade until animationListener.onStop; while it is set, toggles and
     * the auto-hide do nothing.
     */
    private boolean animating = false;
    /**
     * The handler holds this view only through a WeakReference, so a pending delayed hide does not
     * keep a detached controller reachable.
     */
    private LivePlayerHandler handler = new LivePlayerHandler(this);

    public LivePlayerController(Context context) {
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
                playerController = new ScreenPlayerController(getContext());
                break;
            case 2:
                playerController = new SmallPlayerController(getContext());
                break;
        }

        addView(playerController);

        // Starts GONE, so the first toggleVisibility takes the fade-in branch.
        setVisibility(GONE);
    }


    /**
     * 屏幕旋转
     */
    public void refreshLayout() {
        // Acts only in landscape and only when the child is the full-screen controller; a portrait
        // call or a small child is ignored.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        if (!(playerController instanceof ScreenPlayerController)) {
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

        // The listener is also stored so switchMode can hand it to a newly built child.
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
        // Without a listener the call only records the new mode and shows a toast; the old child
        // stays attached.
        this.mode = mModeMediaPlayer;

        if (listener == null) {
            ToastUtils.showShort("需要传递 controller 控制器监听函数 ... ");
            return;
        }

        if (getChildCount() > 0) {
            // Removes the old child so only the new controller is attached.
            removeAllViews();
        }

        switch (this.mode) {
            case 1:
                playerController = new ScreenPlayerController(getContext());
                break;
            case 2:
                playerController = new SmallPlayerController(getContext());
                break;
        }

        playerController.setListener(listener);
        // A new child starts with default state, so the barrage state is applied again; title and
        // live info are not carried over from the old child.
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
        // Restarts the timer only for a visible overlay. Removing the pending message first means
        // each call pushes the hide back to five seconds from now.
        if (getVisibility() != VISIBLE) return;

        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
    }

    /**
     * 点击切换显示隐藏
     */
    public void toggleVisibility() {
        if (animating) return;

        // A VISIBLE overlay fades out here; it turns GONE only when animationListener sees alpha 0
        // at the end of the fade.
        if (getVisibility() == VISIBLE) {
            animating = true;
            AnimationHelper.fadeOutWithListenerShort(this, animationListener);
            return;
        }

        if (getVisibility() == GONE) {
            animating = true;

            setVisibility(VISIBLE);
            AnimationHelper.fadeInWithListenerShort(this, animationListener);

            // Starts the five-second auto-hide for the overlay that was just shown.
            handler.removeMessages(MSG_HIDE);
            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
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

    private static class LivePlayerHandler extends Handler {
        private WeakReference<LivePlayerController> controllerRef;

        public LivePlayerHandler(LivePlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayerController controller = controllerRef.get();

            if (controller == null)
                return;

            if (msg.what == MSG_HIDE) {
                removeMessages(MSG_HIDE);

                // If a fade is already running, this hide is dropped and not retried.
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
            // When a fade leaves alpha at 0, the overlay is set GONE, which sends the next
            // toggleVisibility to its fade-in branch. Any other alpha leaves visibility as it is.
            if (getAlpha() == 0) {
                setVisibility(GONE);
            }

            animating = false;
        }
    };

}
