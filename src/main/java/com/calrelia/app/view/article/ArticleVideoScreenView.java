/*
 * Drives a video screen that stacks four children in one RelativeLayout: a container for a
 * TextureView, a controller overlay, a gesture menu and a loading spinner. The TextureView's
 * surface goes to a SurfaceListener. Playback calls go to an AliyunPlayerManager that callers set,
 * and controller buttons reach it through the controlListener adapter. A ViewHandler runs three
 * timed messages on one queue: delayed controller toggles from taps, a one-second progress refresh
 * loop started by addVideoTexture, and a three-second auto-hide that controller actions push back.
 * Swipes on the view seek, change window brightness or change music volume, and the controller's
 * tag records whether it is meant to be shown while its fades run.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.util.WindowUtils;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;
import com.calrelia.app.view.article.manager.PlayerControl;
import com.calrelia.app.view.article.manager.SurfaceListener;
import com.calrelia.app.view.article.manager.controller.ArticleScreenPlayerController;
import com.calrelia.app.view.player.loading.PlayerLoadingView;
import com.calrelia.app.view.player.menu.PlayerMenuView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArticleVideoScreenView extends RelativeLayout implements TextureView.SurfaceTextureListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Values kept in the controller's tag to record the intended state. hideControllerDelayed sets
     * STATE_HIDDEN at once, but visibility only becomes GONE when the delayed runnable runs, so
     * tag and visibility can disagree for TOGGLE_DELAY_MS.
     */
    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    /**
     * Message codes for ViewHandler. Each sender and each handler case first removes queued copies
     * of its own code, so at most one of each stays pending.
     */
    private static final int MSG_TOGGLE_CONTROLLER = 300;
    /**
     * Used both as the tap debounce in onClick and as the wait between starting a fade-out and
     * setting the controller GONE.
     */
    private static final int TOGGLE_DELAY_MS = 500;
    private static final int MSG_UPDATE_PROGRESS = 301;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private static final int MSG_AUTO_HIDE = 302;
    private static final int AUTO_HIDE_DELAY_MS = 3000;
    /**
     * Read once from display metrics during construction. The gesture math in onTouch divides by
     * these.
     */
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Target of the current seek swipe in ms, kept within 0..duration. It is only applied on
     * ACTION_UP.
     */
    protected int seekPosition;
    protected AudioManager audioManager;
    private RelativeLayout videoContainer;
    private SurfaceListener listener;
    private AliyunPlayerManager playerManager;
    private ViewHandler handler = new ViewHandler(this);
    private ArticleScreenPlayerController controller;
    private ScreenAdapter sizeUtil;
    /**
     * True from ACTION_DOWN to ACTION_UP. It is passed to controller.updateProgress when a seek is
     * applied.
     */
    private boolean isTouching;
    private PlayerMenuView playerMenu;
    private float touchX;
    private float touchY;
    /**
     * Touch origin. All gesture deltas are measured from here, not from the previous move event.
     */
    private float downX;
    private float downY;
    /**
     * At most one of these three flags is set per touch. All are cleared on ACTION_DOWN, and one
     * is chosen the first time the drag passes SWIPE_THRESHOLD.
     */
    private boolean isVolumeGesture;
    private boolean isSeekGesture;
    private boolean isBrightnessGesture;
    private int volumeAtStart;
    private long seekStartPosition;
    /**
     * Brightness at gesture start on a 0..255 scale, whether it came from the system setting or
     * from the window.
     */
    private float brightnessAtStart;
    private RelativeLayout loadingContainer;
    private PlayerLoadingView loadingView;
    /**
     * Set by changeDefinition and null until then. While null, onDefinitionSwitched and
     * hideLoadingForDefinition do nothing.
     */
    private DefinitionEntity currentDefinition;
    /**
     * Pixels of drag on either axis before a touch becomes a gesture. Smaller moves change
     * nothing.
     */
    private final static int SWIPE_THRESHOLD = 80;

    /**
     * Callbacks from the controller. getState, seekTo and onRelease also restart the auto-hide
     * countdown, so the overlay stays up while it is being used.
     */
    private PlayerControl controlListener = new PlayerControl() {
        @Override
        public IAliyunVodPlayer.PlayerState getState() {
            delayAutoHide();
            // Toggles pause through the manager and returns the state the manager reports; with no
            // manager set it returns Idle.
            if (playerManager == null) {
                return IAliyunVodPlayer.PlayerState.Idle;
            }
            return playerManager.togglePause();
        }

        @Override
        public void onPrepared() {
            // Clears every pending message, including the progress loop. Progress stays frozen
            // until addVideoTexture, a seek or an ACTION_UP sends MSG_UPDATE_PROGRESS again.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void seekTo(int ms) {
            if (playerManager != null) {
                playerManager.seekTo(ms);
            }
            // The refresh loop restarts one full interval after the seek instead of keeping its
            // old schedule.
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
            delayAutoHide();
        }

        @Override
        public void onRelease() {
            //刷新清晰度数据
            delayAutoHide();
            // The list is reloaded from the manager only when it is about to open; closing it
            // leaves the data alone. The toggle below then flips its visibility either way.
            if (!controller.getDefiintionIsShow()) {
                updateDefinitionList();
            }
            controller.toggleDefinitionList();
        }

        @Override
        public void changeDefinition(DefinitionEntity definitionEntity) {
            // Remembered so onDefinitionSwitched can show and store it. The spinner shown here
            // stays up until onDefinitionSwitched or hideLoadingForDefinition hides it.
            currentDefinition = definitionEntity;
            if (playerManager != null) {
                playerManager.changeDefinition(definitionEntity);
            }
            loadingView.show();
        }
    };

    public void setListener(SurfaceListener listener) {
        this.listener = listener;
    }

    /**
     * May be null. Every use is null-checked, and onTouch ignores all touches until it is set.
     */
    public void setPlayerManager(AliyunPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public boolean hasPlayerManager() {
        return playerManager != null;
    }

    public ArticleVideoScreenView(Context context) {
        super(context);
        initView();
    }

    /**
     * Children are added in z-order, with later addView calls drawn above earlier ones: video at
     * the bottom, then controller, gesture menu and loading container. The controller starts GONE
     * with STATE_HIDDEN, so the first tap shows it.
     */
    private void initView() {
        sizeUtil = new ScreenAdapter(getContext());
        // onClick and onTouch compare the event's view id against this id, and both listeners are
        // registered on this view.
        setId(R.id.article_screen_controller);
        setBackgroundColor(Color.GRAY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        videoContainer = new RelativeLayout(getContext());
        LayoutParams videoContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainer.setLayoutParams(videoContainerParams);
        addView(videoContainer);

        controller = new ArticleScreenPlayerController(getContext());
        controller.setControllListener(controlListener);
        addView(controller);
        controller.setVisibility(GONE);
        controller.setTag(STATE_HIDDEN);

        playerMenu = new PlayerMenuView(getContext());
        LayoutParams menuParams = new LayoutParams(sizeUtil.toPxWidth(286.0F), sizeUtil.toPxHeight(148.0F));
        menuParams.addRule(CENTER_IN_PARENT);
        playerMenu.setLayoutParams(menuParams);
        addView(playerMenu);

        loadingContainer = new RelativeLayout(getContext());
        // Both sides use the width conversion, so the loading area is square.
        LayoutParams loadingParams = new LayoutParams(sizeUtil.toPxWidth(160.0F), sizeUtil.toPxWidth(160.0F));
        loadingParams.addRule(CENTER_IN_PARENT);
        loadingContainer.setLayoutParams(loadingParams);
        addView(loadingContainer);

        loadingView = new PlayerLoadingView(getContext());
        loadingContainer.addView(loadingView);
        // A non-clickable, disabled container does not consume touches, so taps on the spinner
        // still reach this view's listeners.
        loadingContainer.setEnabled(false);
        loadingContainer.setClickable(false);

        setOnClickListener(this);
        setOnTouchListener(this);

        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void addVideoTexture() {
        // Replacing any earlier TextureView keeps at most one in the container, and each new one
        // brings a fresh surface callback.
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        TextureView textureView = new TextureView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);
        textureView.setSurfaceTextureListener(this);
        videoContainer.addView(textureView);
        // Starts the progress loop. If it is already running, handleMessage drops the duplicate
        // before rescheduling, so only one loop remains.
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    private void updateDefinitionTitle() {
        // Does nothing when there is no manager or no current definition, and the previous title
        // stays.
        if (playerManager == null) return;
        DefinitionEntity definitionEntity = playerManager.getDefinition();
        if (definitionEntity == null) return;
        controller.setDefinitionTitle(definitionEntity);
    }

    private void updateDefinitionList() {
        if (playerManager == null) return;
        List<DefinitionEntity> list = playerManager.getDefinitionList();
        // A null or empty list leaves whatever list the controller already holds.
        if (list == null || list.size() == 0) return;
        controller.setDefinitionDatasList(list);

    }

    public void resetView() {
        // Stops the progress loop and any pending toggle or auto-hide before tearing down the
        // texture.
        handler.removeCallbacksAndMessages(null);
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        // Hides the controller immediately, without the fade used elsewhere, and brings the
        // loading container back.
        if (controller.getVisibility() != GONE) {
            controller.setVisibility(GONE);
            controller.setTag(STATE_HIDDEN);
            AnimationHelper.fadeInMedium(loadingContainer);
        }
    }

    private void updateProgress() {
        if (playerManager == null) return;
        if (controller == null) return;
        // Called once per tick of the progress loop, and gives the controller the position,
        // duration and state on each tick.
        final int position = playerManager.getCurrentPosition();
        final int duration = playerManager.getDuration();
        final IAliyunVodPlayer.PlayerState state = playerManager.getPlayerState();
        controller.updatePlayback(state, position, duration);
    }

    private void delayAutoHide() {
        // Restarts the three-second countdown, so repeated calls keep the controller visible while
        // the user keeps interacting.
        handler.removeMessages(MSG_AUTO_HIDE);
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, AUTO_HIDE_DELAY_MS);
    }

    private void hideControllerIfShown() {
        if (controller.getVisibility() == GONE) {
            return;
        }
        // Goes through toggleController, so when the definition list is open an expiry only closes
        // the list and re-arms the timer; the next expiry hides the controller.
        toggleController();
    }

    public void onDefinitionSwitched(String info) {
        if (currentDefinition == null) return;
        // Ends the spinner started by changeDefinition, shows the new title and a toast with the
        // definition name, then saves its type in ConfigStore.
        loadingView.hide();
        controller.setDefinitionTitle(currentDefinition);
        ToastUtils.showShort(String.format(getContext().getString(R.string.definition_change_success_title), currentDefinition.getName()));
        ConfigStore.getInstance().setDefinition(getContext(), currentDefinition.getType());
    }

    public void hideLoadingForDefinition() {
        if (currentDefinition == null) return;
        loadingView.hide();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        if (listener != null) {
            // Without a listener the new surface is not handed on.
            listener.onSurfaceAvailable(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (listener != null) {
            listener.onSurfaceDestroyed();
        }
        // Returning true tells TextureView to release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Called on every gesture update. The tag check makes it act only once per hide: it closes an
     * open definition list, fades out, cancels auto-hide, then sets GONE after TOGGLE_DELAY_MS.
     */
    private void hideControllerDelayed() {
        if ((int) controller.getTag() == STATE_SHOWN) {
            if (controller.getDefiintionIsShow()) {
                controller.toggleDefinitionList();
            }
            AnimationHelper.fadeOutSlow(controller);
            controller.setEnabled(false);
            controller.setTag(STATE_HIDDEN);
            handler.removeMessages(MSG_AUTO_HIDE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    controller.setVisibility(GONE);
                    controller.setTag(STATE_HIDDEN);
                    AnimationHelper.fadeInMedium(loadingContainer);
                }
            }, TOGGLE_DELAY_MS);
        }
    }

    /**
     * Chooses by visibility, not by tag. From GONE it shows the controller and hides the loading
     * container. From VISIBLE with the definition list open it only closes the list and re-arms
     * auto-hide; otherwise it fades out and sets GONE later.
     */
    private void toggleController() {
        int state = controller.getVisibility();
        switch (state) {
            case GONE:
                updateDefinitionTitle();
                controller.setVisibility(VISIBLE);
                controller.setTag(STATE_SHOWN);
                // Starting from transparent lets fadeInSlow animate the controller in from
                // nothing.
                controller.setAlpha(0f);
                controller.setEnabled(true);
                delayAutoHide();
                AnimationHelper.fadeOutMedium(loadingContainer);
                // If the definition list is still flagged open, it is toggled instead of fading
                // the controller in or refreshing the play state.
                if (controller.getDefiintionIsShow()) {
                    controller.toggleDefinitionList();
                } else {
                    AnimationHelper.fadeInSlow(controller);
                    if (playerManager != null) {
                        IAliyunVodPlayer.PlayerState playerState = playerManager.getPlayerState();
                        controller.setPlayState(playerState);
                    }
                }
                break;
            case VISIBLE:
                if (controller.getDefiintionIsShow()) {
                    controller.toggleDefinitionList();
                    delayAutoHide();
                    break;
                }
                AnimationHelper.fadeOutSlow(controller);
                controller.setEnabled(false);
                handler.removeMessages(MSG_AUTO_HIDE);
                // Unlike hideControllerDelayed, this path keeps the tag at STATE_SHOWN until the
                // runnable runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controller.setVisibility(GONE);
                        controller.setTag(STATE_HIDDEN);
                        AnimationHelper.fadeInMedium(loadingContainer);
                    }
                }, TOGGLE_DELAY_MS);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tap cancels a pending toggle and schedules a new one 500 ms later, so two quick
        // taps give a single toggle. A swipe that passes the threshold clears the queue and
        // cancels the toggle too.
        int id = view.getId();
        if (id == R.id.article_screen_controller) {
            handler.removeMessages(MSG_TOGGLE_CONTROLLER);
            handler.sendEmptyMessageDelayed(MSG_TOGGLE_CONTROLLER, TOGGLE_DELAY_MS);
        }
    }

    private void showSeekProgress(int seekPosition, int duration) {
        hideControllerDelayed();
        // Percent of the duration, for example 300000 of 600000 ms gives 50. A zero duration gives
        // 0 instead of dividing by zero.
        int progress = duration == 0 ? 0 : seekPosition * 100 / duration;
        playerMenu.showTitleProgress(seekPosition, progress);
    }

    private void showVolume(int volume) {
        hideControllerDelayed();
        // The percent computed in onTouch can fall outside 0..100, so it is clamped before
        // display.
        if (volume > 100) {
            volume = 100;
        }
        if (volume < 0) {
            volume = 0;
        }
        playerMenu.showVolume(volume);
    }

    private void showBrightness(int brightness) {
        hideControllerDelayed();
        if (brightness > 100) {
            brightness = 100;
        }
        if (brightness < 0) {
            brightness = 0;
        }
        playerMenu.showBrightness(brightness);
    }

    private void hideMenu() {
        playerMenu.hideIfShowing();
    }

    private boolean isMenuShowing() {
        if (playerMenu.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the event go on to onTouchEvent, so a tap still produces onClick;
        // with no manager every touch is passed on untouched.
        if (playerManager == null) return false;
        touchX = event.getX();
        touchY = event.getY();
        int id = view.getId();
        if (id == R.id.article_screen_controller) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing the flags lets each new touch pick its own gesture.
                    isTouching = true;
                    downX = touchX;
                    downY = touchY;
                    isVolumeGesture = false;
                    isSeekGesture = false;
                    isBrightnessGesture = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isTouching = false;
                    if (isSeekGesture) {
                        // Moves only preview the seek; the player seeks once, when the finger
                        // lifts.
                        setSeekBarAndUi(seekPosition);
                    }
                    // Returning true consumes the ACTION_UP, so no click follows a gesture that
                    // showed the menu. It also skips the progress restart below, which the seek
                    // path above has already done.
                    if (isMenuShowing()) {
                        hideMenu();
                        return true;
                    }
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // verticalMinutes holds the x distance from the down point and
                    // horizontalMinutes the y distance.
                    float verticalMinutes = touchX - downX;
                    float horizontalMinutes = touchY - downY;
                    float absVerticalMinutes = Math.abs(verticalMinutes);
                    float absHorizontalMinutes = Math.abs(horizontalMinutes);

                    // Horizontal swipe seeks; vertical swipe sets brightness on the left half, volume on the right half.
                    if (!isSeekGesture && !isVolumeGesture && !isBrightnessGesture && (absVerticalMinutes > SWIPE_THRESHOLD || absHorizontalMinutes > SWIPE_THRESHOLD)) {
                        // Stops the progress loop and any pending toggle or auto-hide for the rest
                        // of the gesture.
                        handler.removeCallbacksAndMessages(null);
                        // The x distance is tested first, so a diagonal drag past the threshold on
                        // both axes seeks.
                        if (absVerticalMinutes > SWIPE_THRESHOLD) {
                            isSeekGesture = true;
                            seekStartPosition = playerManager.getCurrentPosition();
                        } else if (downX < screenWidth * 0.5f) {
                            isBrightnessGesture = true;
                            WindowManager.LayoutParams attributes = WindowUtils.getWindow(getContext()).getAttributes();
                            // A negative window brightness means the window follows the system
                            // setting, so the start value is read from Settings on its 0..255
                            // scale. Otherwise the window's 0..1 value is scaled to 255. If the
                            // setting is missing, brightnessAtStart keeps its previous value.
                            if (attributes.screenBrightness < 0) {
                                try {
                                    brightnessAtStart = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    LogUtils.e("current system brightness: " + brightnessAtStart);
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                brightnessAtStart = attributes.screenBrightness * 255;
                                LogUtils.e("current activity brightness: " + brightnessAtStart);
                            }
                        } else {
                            isVolumeGesture = true;
                            volumeAtStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                    if (isSeekGesture) {
                        int duration = playerManager.getDuration();
                        // A full screen width of swipe spans the whole duration. Example: width
                        // 1080, duration 600000 ms and a swipe of 540 px add 300000 ms. The result
                        // is kept within 0..duration.
                        seekPosition = (int) (seekStartPosition + verticalMinutes * duration / screenWidth);
                        if (seekPosition > duration) {
                            seekPosition = duration;
                        }
                        if (seekPosition < 0) {
                            seekPosition = 0;
                        }
                        showSeekProgress(seekPosition, duration);
                    }

                    if (isVolumeGesture) {
                        // Screen y grows downward, so negating makes an upward swipe positive.
                        horizontalMinutes = -horizontalMinutes;
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A swipe of a third of the screen height spans the full range. Example:
                        // max 15, height 1920, 320 px up gives 15*320*3/1920 = 7, added to
                        // volumeAtStart.
                        int deltaVolume = (int) (maxVolume * horizontalMinutes * 3 / screenHeight);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeAtStart + deltaVolume, 0);
                        // Example: 320 px up on 1920, start 5 of max 15 gives 50 + 500/15 = 50 +
                        // 33 = 83 by integer division; showVolume clamps this to 0..100.
                        int percent = (int) (3 * horizontalMinutes * 100 / screenHeight + volumeAtStart * 100 / maxVolume);
                        showVolume(percent);
                    }
                    if (isBrightnessGesture) {
                        horizontalMinutes = -horizontalMinutes;
                        // Same one-third-height scale, but in 0..255 units. Example: 320 px up on
                        // 1920 gives 255*320*3/1920 = 127, so start 100 becomes 227/255, about
                        // 0.89.
                        int deltaVolume = (int) (255 * horizontalMinutes * 3 / screenHeight);

                        WindowManager.LayoutParams attributes = WindowUtils.getWindow(getContext()).getAttributes();
                        // The window value is clamped to 0.01..1 before being applied.
                        if ((brightnessAtStart + deltaVolume) / 255 >= 1) {
                            attributes.screenBrightness = 1f;
                        } else if ((brightnessAtStart + deltaVolume) / 255 <= 0) {
                            attributes.screenBrightness = 0.01f;
                        } else {
                            attributes.screenBrightness = (brightnessAtStart + deltaVolume) / 255;
                        }
                        WindowUtils.getWindow(getContext()).setAttributes(attributes);

                        // Example: 320 px up on 1920 with start 100 gives 50 + 10000/255 = 89.2,
                        // which truncates to 89.
                        int percent = (int) (3 * horizontalMinutes * 100 / screenHeight + brightnessAtStart * 100 / 255 );
                        showBrightness(percent);
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Updates the controller bar, seeks the player and restarts the progress loop. Any exception
     * from these calls is printed and swallowed instead of leaving onTouch.
     */
    private void setSeekBarAndUi(int progress) {
        try {
            controller.updateProgress(progress, isTouching);
            if (playerManager != null) {
                playerManager.seekTo(progress);
            }
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoInfo(int status) {
        // Code 101 shows the spinner and 102 hides it; any other value is ignored.
        switch (status) {
            case 101:
                loadingView.show();
                break;
            case 102:
                loadingView.hide();
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        loadingView.show();
    }

    public void hideLoading() {
        loadingView.hide();
    }

    /** Drives controller toggling, progress refresh and auto-hide; holds the view weakly. */
    public static class ViewHandler extends Handler {
        private WeakReference<ArticleVideoScreenView> viewRef;

        public ViewHandler(ArticleVideoScreenView view) {
            viewRef = new WeakReference<ArticleVideoScreenView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticleVideoScreenView view = viewRef.get();
            // Once the view has been collected, messages are dropped. For the progress code this
            // ends the loop, because nothing reschedules it.
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUTO_HIDE:
                    removeMessages(MSG_AUTO_HIDE);
                    view.hideControllerIfShown();
                    break;
                case MSG_TOGGLE_CONTROLLER:
                    removeMessages(MSG_TOGGLE_CONTROLLER);
                    view.toggleController();
                    break;
                case MSG_UPDATE_PROGRESS:
                    // Removing queued copies before rescheduling keeps a single loop even when
                    // several starts overlap.
                    removeMessages(MSG_UPDATE_PROGRESS);
                    view.updateProgress();
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
