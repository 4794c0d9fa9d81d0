/*
 * Hosts a live stream player and stacks several overlays on it: the prepared view, danmaku, the
 * controller, a like animation, a centered menu and a small rounded preview box in the top-left
 * corner. Taps on the view are split into single and double taps through a delayed handler
 * message. Vertical drags change either screen brightness or music volume, depending on which half
 * of the screen the drag starts in. setSelectedLiveInfo shows the preview box in landscape for
 * non-host entries and hides it for hosts, pauseLive always detaches the preview player, and
 * resumeLive reattaches it. The prepared view's callbacks reach the rest of the app as EventBus
 * messages.
 */
package com.calrelia.app.view.live.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.RoundOutlineProvider;
import com.calrelia.app.util.WindowUtils;
import com.calrelia.app.view.live.LikeView;
import com.calrelia.app.view.live.LiveDanmakuView;
import com.calrelia.app.view.live.LivePreparedView;
import com.calrelia.app.view.live.controller.AbsController;
import com.calrelia.app.view.live.controller.LivePlayerController;
import com.calrelia.app.view.player.menu.PlayerMenuView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LiveAliPlayerView extends AbsLivePlayerView implements View.OnClickListener, View.OnTouchListener {
    /**
     * Two taps closer together than this many milliseconds count as a double tap. The gap is
     * measured from the first tap only, because applyLiveInfo does not refresh lastUpdateTime on
     * the second tap.
     */
    public static final int DOUBLE_TAP_MS = 300;       //双击区间
    /**
     * Used both as the delay before a single tap takes effect and as the what code of that delayed
     * message, so removeMessages with this value cancels a pending single tap.
     */
    public static final int SINGLE_TAP_DELAY_MS = 300;   //双击确定延迟
    private PlayerHandler handler = new PlayerHandler(this);
    /**
     * Holds the view only through a WeakReference, so a queued single-tap message does not keep a
     * detached view alive; once the view has been collected, the message is dropped.
     */
    public static class PlayerHandler extends Handler {
        private WeakReference<LiveAliPlayerView> viewRef;
        public PlayerHandler(LiveAliPlayerView view) {
            viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            LiveAliPlayerView view = viewRef.get();
            if (view == null) return;
            if (msg.what == SINGLE_TAP_DELAY_MS) {
                // Clears any other queued single-tap message before toggling, so the controller
                // toggles once.
                removeMessages(SINGLE_TAP_DELAY_MS);
                view.liveController.toggleVisibility();
            }
            super.handleMessage(msg);
        }
    }
    public LiveAliPlayerView(Context context) {
        super(context);
        initHelper();
    }

    private void initHelper() {
        // The view's own height comes from SizeUtils.getPlayerHeight(). Children are stacked in
        // the order they are added, so playerView sits at the bottom and controlContainer ends up
        // topmost.
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getPlayerHeight()));
        // 0 is passed as the player type, and LivePlayerView forwards it to AliMediaPlayer.
        playerView = new LivePlayerView(getContext(), 0);
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(playerLayoutParams);
        this.addView(playerView);

        preparedView = new LivePreparedView(getContext());
        this.addView(preparedView);

        danmakuView = new LiveDanmakuView(getContext());
        RelativeLayout.LayoutParams danmakuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        danmakuView.setLayoutParams(danmakuParams);
        this.addView(danmakuView);

        liveController = new LivePlayerController(getContext());
        liveController.setId(R.id.live_player_controller);
        RelativeLayout.LayoutParams controllerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveController.setLayoutParams(controllerParams);
        this.addView(liveController);

        likeView = new LikeView(getContext());
        this.addView(likeView);

        menuView = new PlayerMenuView(getContext());
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(SizeUtils.scaleWidth(286.0F), SizeUtils.scaleHeight(148.0F));
        menuParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuView.setLayoutParams(menuParams);
        this.addView(menuView);

        controlContainer = new RelativeLayout(getContext());
        controlContainer.setId(R.id.live_player_preview_button);
        controlContainer.setBackgroundColor(Color.rgb(0xf6, 0xa7, 0x42));
        RelativeLayout.LayoutParams controlContainerParams = new RelativeLayout.LayoutParams(SizeUtils.scaleWidth(240.0F), SizeUtils.scaleWidth(240.0F));
        controlContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        controlContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        controlContainerParams.leftMargin = SizeUtils.scaleWidth(20.0F);
        controlContainerParams.topMargin = SizeUtils.scaleHeight(20.0F);
        controlContainer.setLayoutParams(controlContainerParams);
        this.addView(controlContainer);

        // The preview player is created here but not added to controlContainer;
        // setSelectedLiveInfo and resumeLive add it and pauseLive removes it. Its 20-unit radius
        // matches the container's rounded outline, and the 5-unit margins leave an edge of the
        // container's background visible around it.
        previewPlayerView = new LivePreviewPlayerView(getContext(), SizeUtils.scaleWidth(20.0F));
        RelativeLayout.LayoutParams playerLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerLayoutParams2.leftMargin = SizeUtils.scaleWidth(5.0F);
        playerLayoutParams2.rightMargin = SizeUtils.scaleWidth(5.0F);
        playerLayoutParams2.topMargin = SizeUtils.scaleWidth(5.0F);
        playerLayoutParams2.bottomMargin = SizeUtils.scaleWidth(5.0F);
        previewPlayerView.setLayoutParams(playerLayoutParams2);

        preparedView.setListener(preparedListener);
        // One listener instance handles both this view and the preview button; onClick tells them
        // apart by view id.
        this.setOnClickListener(this);
        controlContainer.setOnClickListener(this);
        this.setOnTouchListener(this);

        // Screen size is read once here. The drag math in onTouch divides by screenHeight and
        // compares the start X against half of screenWidth.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Outline providers need API 21, so on older devices the box keeps square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            controlContainer.setOutlineProvider(new RoundOutlineProvider(SizeUtils.scaleWidth(20.0F)));
            controlContainer.setClipToOutline(true);
        }
        controlContainer.setVisibility(GONE);

        // Deferred with post so the danmaku load runs later from the UI thread's queue rather than
        // inside the constructor.
        post(new Runnable() {
            @Override
            public void run() {
                danmakuView.loadDanmaku((InputStream) null);
            }
        });
    }

    @Override
    public void setLiveListener(AbsController.ControllerListener listener) {
        liveController.setLiveListener(listener);
    }

    public LivePreparedView.StatusListener preparedListener = new LivePreparedView.StatusListener() {
        @Override
        public void onContinue() {
            // onContinue, onRetry and onPlayPause behave the same. When NetworkUtils.isConnected() is false
            // they return early and the prepared view stays visible. Otherwise they switch to
            // loading and post a message with what 545.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            preparedView.hide();
            playerView.showLoadingView();
            Message msg = new Message();
            msg.what = 545;
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onExit() {
            // Unlike the other callbacks, this posts a message with what 582 without checking
            // NetworkUtils.isConnected().
            Message msg = new Message();
            msg.what = 582;
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onRetry() {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            preparedView.hide();
            playerView.showLoadingView();
            Message msg = new Message();
            msg.what = 545;
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onPlayPause() {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            preparedView.hide();
            playerView.showLoadingView();
            Message msg = new Message();
            msg.what = 545;
            EventBus.getDefault().post(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.live_player_preview_button:
                liveController.refreshLayout();
                break;
            // R.id.live_player_view is the id checked here for taps and in onTouch for gestures.
            case R.id.live_player_view:
                applyLiveInfo();
                break;
        }
    }

    // A second tap within the interval plays the like animation; otherwise the controller is toggled after the delay
    private void applyLiveInfo() {
        // Any pending single-tap toggle is cancelled first, so a double tap never also toggles the
        // controller. Example: a tap at 0 ms schedules the toggle for 300 ms. A tap at 250 ms
        // cancels it and plays the like animation. A tap at 400 ms is 400 ms after lastUpdateTime
        // and starts a new single tap.
        handler.removeMessages(SINGLE_TAP_DELAY_MS);
        if (System.currentTimeMillis() - lastUpdateTime < DOUBLE_TAP_MS) {
            likeView.playAnimation();
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(SINGLE_TAP_DELAY_MS, SINGLE_TAP_DELAY_MS);
    }

    @Override
    public void setSelectedLiveInfo(LiveListEntity selectedInfo) {
        super.setSelectedLiveInfo(selectedInfo);
        // The base class receives the entry before the null check, so null is still passed on.
        if (selectedInfo == null) {
            return;
        }
        // Outside landscape the preview box is left as it is.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (selectedInfo.isHost()) {
            // An already hidden box means the preview player is already detached, so returning
            // here avoids releasing it twice.
            if (controlContainer.getVisibility() == GONE) {
                return;
            }
            // showLoading on the preview player resets and releases its media player before the
            // view is removed.
            previewPlayerView.showLoading();
            if (controlContainer.getChildCount() > 0) {
                controlContainer.removeAllViews();
            }
            controlContainer.setVisibility(GONE);
        } else {
            // An already visible box means the preview is already a child. Adding it again would
            // throw, since a view can have only one parent.
            if (controlContainer.getVisibility() == VISIBLE) {
                return;
            }
            controlContainer.setVisibility(VISIBLE);
            controlContainer.addView(previewPlayerView);
            // hideLoading on the preview player clears its surface and posts its liveInfo as an
            // EventBus message with what 542.
            previewPlayerView.hideLoading();
        }
    }

    @Override
    public void pauseLive() {
        super.pauseLive();
        // Runs whatever the preview's visibility. A pause therefore always leaves the preview
        // released and without a parent, which is the state resumeLive checks for.
        previewPlayerView.showLoading();
        if (controlContainer.getChildCount() > 0) {
            controlContainer.removeAllViews();
        }
        controlContainer.setVisibility(GONE);
    }

    @Override
    public void resumeLive() {
        super.resumeLive();
        // Unlike setSelectedLiveInfo, no orientation check is made here.
        if (selectedInfo == null || selectedInfo.isHost() || previewPlayerView.getParent() != null) {
            return;
        }
        // Attaches previewPlayerView only when it has no parent, as pauseLive leaves it. Hosts and a
        // missing selectedInfo leave the preview hidden.
        controlContainer.setVisibility(VISIBLE);
        controlContainer.addView(previewPlayerView);
        previewPlayerView.hideLoading();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (playerView == null) {
            return false;
        }
        // touchDeltaX and touchDeltaY hold the current pointer position, not a delta; the
        // differences from the touch start are computed in the ACTION_MOVE case.
        touchDeltaX = event.getX();
        touchDeltaY = event.getY();
        // Only touches on the view with id live_player_view are handled; for any other view the
        // method returns false and does nothing else.
        if (view.getId() == R.id.live_player_view) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = touchDeltaX;
                    touchStartY = touchDeltaY;
                    // Each new gesture clears the three mode flags, so a mode is chosen once per
                    // drag.
                    isSeeking = false;
                    isVolumeAdjusting = false;
                    isBrightnessAdjusting = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // Returning true consumes the up event, so a tap that closes the menu does not
                    // also reach onClick and the tap logic.
                    if (isMenuShowing()) {
                        hideMenuView();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float diffX = touchDeltaX - touchStartX;
                    float diffY = touchDeltaY - touchStartY;
                    float ax = Math.abs(diffX);
                    final float ay = Math.abs(diffY);
                    // A mode is picked only on the first move past 80 pixels on either axis, and
                    // it is kept until the next ACTION_DOWN. Horizontal movement is tested first,
                    // so a drag of 90 right and 100 down sets isVolumeAdjusting; in this method
                    // that flag only blocks the other two modes.
                    if (!(isVolumeAdjusting || isSeeking || isBrightnessAdjusting)) {
                        if (ax > 80 || ay > 80) {
                            if (ax > 80) {
                                isVolumeAdjusting = true;
                            } else if (touchStartX < screenWidth * 0.5f) {
                                isBrightnessAdjusting = true;
                                // 获取系统亮度
                                WindowManager.LayoutParams lp = WindowUtils.getWindow(getContext()).getAttributes();
                                // 应用内亮度
                                if (lp.screenBrightness < 0) {
                                    try {
                                        brightnessValue = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                        LogUtils.e("current system brightness: " + brightnessValue);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The window's own brightness runs from 0 to 1 and is scaled
                                    // here to the same 0 to 255 range.
                                    brightnessValue = lp.screenBrightness * 255;
                                    LogUtils.e("current activity brightness: " + brightnessValue);
                                }
                            } else {
                                isSeeking = true;
                                // maxVolume holds the music stream volume at the start of the
                                // drag; later moves add to this value rather than to the current
                                // volume.
                                maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                    if (isSeeking) {

                        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Dragging the full screen height changes the volume by three times the
                        // stream maximum, and upward drags (negative diffY) raise it. Example:
                        // with a maximum of 15, a screenHeight of 2000 and diffY of -400, the
                        // change is (int)(400*15*3/2000) = 9 steps.
                        int changeVolume = (int) (-diffY * (streamMaxVolume) * 3 / screenHeight);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume + changeVolume, 0);

                        // The level shown is derived from the drag, not read back from
                        // AudioManager. With maxVolume 5 of 15 and the same drag, 5*100/15 = 33
                        // plus 400*3*100/2000 = 60 gives 93.
                        setVolumeLevel((int) (maxVolume * 100 / streamMaxVolume + -diffY * 3 * 100 / screenHeight));
                    }
                    if (isBrightnessAdjusting) {

                        int changeVolume = (int) (-diffY * 255 * 3 / screenHeight);
                        WindowManager.LayoutParams lp = WindowUtils.getWindow(getContext()).getAttributes();
                        // brightnessValue is a floating-point value (it takes screenBrightness *
                        // 255), so these divisions are not truncated. Example: a start of 128 and
                        // a 200-pixel upward drag on a 2000-pixel screen give
                        // (int)(200*255*3/2000) = 76, so 204/255 = 0.8. Results at or above 255
                        // clamp to 1, and results at or below 0 clamp to 0.01.
                        if ((brightnessValue + changeVolume) / 255 >= 1) {
                            lp.screenBrightness = 1f;
                        } else if ((brightnessValue + changeVolume) / 255 <= 0) {
                            lp.screenBrightness = 0.01f;
                        } else {
                            lp.screenBrightness = (brightnessValue + changeVolume) / 255;
                        }
                        WindowUtils.getWindow(getContext()).setAttributes(lp);

                        // The level shown is the start value plus the drag, without the clamp
                        // applied to the window value.
                        setBrightnessLevel((int) (brightnessValue * 100 / 255 + -diffY * 3 * 100 / screenHeight));
                    }
                    break;
            }
        }
       // Returning false lets the view's normal touch handling run, so taps still reach onClick.
       return false;
    }
}
