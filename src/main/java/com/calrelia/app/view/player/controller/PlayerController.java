/*
 * Draws a video player's overlay controls on top of an AbsMediaPlayer and turns taps, swipes and
 * seek-bar drags into player calls. initViews builds the view tree in code. Integer view tags hold
 * the shown/hidden, screen-mode and list states that toggleControls, hideControls,
 * toggleDefinitionList and onClick read and flip. A PlayerHandler runs a one-second progress loop,
 * the three-second auto-hide and the delayed single tap. onTouch locks each swipe into seek,
 * brightness or volume and shows its level in a PlayerMenuView. Definition changes go out through
 * DefinitionSelectListener and return through onDefinitionSwitched or onDefinitionSwitchFailed.
 */
package com.calrelia.app.view.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.util.WindowUtils;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AliMediaPlayer;
import com.calrelia.app.view.player.AndroidMediaPlayer;
import com.calrelia.app.view.player.menu.PlayerMenuView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click, touch and seek-bar listener, so every control and the whole overlay route
 * into the methods below. It is built through the Context constructor, so initViews has set every
 * tag before anything reads one.
 */
public class PlayerController extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Converts design-unit sizes to pixels for every size, margin and font set in initViews, and
     * for the heart image.
     */
    private ScreenAdapter screenAdapter;
    /**
     * Holds every on-screen control. Its Integer tag is STATE_SHOWN or STATE_HIDDEN and is cast
     * without a check, so the tag must be set before any handler message or toggle reads it.
     */
    private RelativeLayout controlsLayout;
    private ImageView closeButton;
    private TextView currentTimeView;
    private SeekBar seekBar;
    private TextView durationView;
    private TextView definitionButton;
    /**
     * Its tag, STATE_FULL_SCREEN or STATE_SMALL_SCREEN, decides in onClick which switch method
     * runs next.
     */
    private ImageView screenButton;
    /**
     * Tagged STATE_LIST_SHOWN or STATE_LIST_HIDDEN; only toggleDefinitionList changes that tag.
     */
    private DefinitionListView definitionList;
    private RelativeLayout playPauseLayout;

    /**
     * Added to this view rather than to controlsLayout, so its seek, volume and brightness hints
     * appear while the controls are faded out.
     */
    private PlayerMenuView menuView;
    /**
     * 点赞点击位置
     * 图片
     */
    private Drawable heartDrawable = getResources().getDrawable(R.drawable.ic_heart);
    /**
     * Last touch coordinates, written by onTouch once a player is set and read by onScreenTap as
     * the heart's centre, so a tap must pass through onTouch first.
     */
    private float touchX;
    private float touchY;
    private ImageView playPauseIcon;
    /**
     * The definition picked in the list that is waiting for the switch result;
     * onDefinitionSwitched saves its type and shows its name.
     */
    private DefinitionEntity currentDefinition;
    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    private static final int STATE_SMALL_SCREEN = 3;
    private static final int STATE_FULL_SCREEN = 4;
    private static final int STATE_LIST_SHOWN = 5;
    private static final int STATE_LIST_HIDDEN = 6;
    /**
     * Message codes for PlayerHandler, each paired with its delay in milliseconds.
     */
    private static final int MSG_UPDATE_PROGRESS = 100;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private static final int MSG_HIDE_CONTROLS = 101;
    private static final int HIDE_DELAY_MS = 3000;
    private static final int MSG_SINGLE_TAP = 200;
    private static final int DOUBLE_TAP_INTERVAL_MS = 300;
    /**
     * Null until setPlayer. While it is null, most actions return early or fall into a caught
     * ServerException.
     */
    private AbsMediaPlayer mediaPlayer;
    /**
     * True from ACTION_DOWN to ACTION_UP on the controller. While it is set, updateProgress leaves
     * the seek bar's thumb alone.
     */
    private boolean userTouching;
    /**
     * Set when a different definition is picked and cleared when the switch result arrives. A
     * result toast is shown only while it is set.
     */
    private boolean switchingDefinition = false;
    /**
     * Time of the last tap that started a single-tap wait; a double tap does not update it.
     */
    private long lastTapTime = 0;
    private PlayerHandler handler = new PlayerHandler(this);
    /**
     * Runs when the list's fade-out stops and takes the list out of layout, so the hidden list
     * cannot catch touches.
     */
    private com.github.florent37.viewanimator.AnimationListener.Stop definitionHideCallback = new com.github.florent37.viewanimator.AnimationListener.Stop() {
        @Override
        public void onStop() {
            definitionList.setVisibility(GONE);
        }
    };
    /**
     * Holds the controller through a WeakReference, so queued delayed messages do not keep a
     * discarded controller alive. Once the controller is collected, messages are ignored.
     */
    public static class PlayerHandler extends Handler {
        private WeakReference<PlayerController> controllerRef;

        public PlayerHandler(PlayerController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerController controller = this.controllerRef.get();
            if (controller != null) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        // Dropping other queued update messages first collapses the schedules from
                        // setPlayer, the definition callbacks and scheduleProgressUpdate into one
                        // loop. Without it, each would start its own one-second chain.
                        removeMessages(MSG_UPDATE_PROGRESS);
                        // With no player the loop ends here, because nothing is re-queued.
                        if (controller.mediaPlayer == null) {
                            return;
                        }
                        controller.updateProgress();
                        // Re-queues itself, so one update per second runs until messages are
                        // cleared, as onStartTrackingTouch, release and the start of a swipe do.
                        sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                        break;
                    case MSG_HIDE_CONTROLS:
                        removeMessages(MSG_HIDE_CONTROLS);
                        // Auto-hide acts only when the controls are still shown; a manual hide in
                        // the meantime makes it a no-op.
                        if (((Integer) controller.controlsLayout.getTag()).intValue() == STATE_SHOWN) {
                            controller.hideControls();
                        }
                        break;
                    case MSG_SINGLE_TAP:
                        removeMessages(MSG_SINGLE_TAP);
                        // Fires only if no second tap arrived within DOUBLE_TAP_INTERVAL_MS,
                        // because onScreenTap removes this message on a double tap.
                        controller.toggleControls();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
    /**
     * Receives list events. A click that the list reports as disabled toggles the controls, like a
     * tap on the screen.
     */
    private DefinitionListView.DefinitionSelectListener definitionListListener = new DefinitionListView.DefinitionSelectListener() {
        @Override
        public void onDisabledClick() {
            toggleControls();
        }

        @Override
        public void onDefinitionSelected(DefinitionEntity entity) {
            // The list closes on every selection, including a null one.
            PlayerController.this.toggleDefinitionList();
            if (entity == null) {
                return;
            }
            // The baseline is the stored setting, not the currentDefinition field, so picking the
            // definition already saved in ConfigStore does nothing more.
            int currentDefinition = ConfigStore.getInstance().getDefinition(PlayerController.this.getContext());
            if (entity.getType() != currentDefinition) {
                switchingDefinition = true;
                // The progress loop pauses while the player switches; onDefinitionSwitched or
                // onDefinitionSwitchFailed restarts it.
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                if (controllerListener != null) {
                    controllerListener.onDefinitionSelected(entity);
                }
                PlayerController.this.currentDefinition = entity;
            }
        }
    };
    /**
     * Makes the list visible as its fade-in starts, so the fade runs on a visible view.
     */
    private com.github.florent37.viewanimator.AnimationListener.Start definitionShowCallback = new com.github.florent37.viewanimator.AnimationListener.Start() {
        @Override
        public void onStart() {
            definitionList.setVisibility(VISIBLE);
        }
    };

    public PlayerController(Context context) {
        super(context);
        initViews();
    }

    /**
     * Clears every queued message, so the progress loop, auto-hide and any pending single tap all
     * stop. It then snaps shown controls hidden and stops and releases the player. Exceptions are
     * caught and printed. The mediaPlayer field keeps its reference afterwards.
     */
    public void release() {
        try {
            this.handler.removeMessages(MSG_HIDE_CONTROLS);
            this.handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
            this.handler.removeCallbacksAndMessages(null);
            if (STATE_SHOWN == ((Integer) this.controlsLayout.getTag()).intValue()) {
                hideControlsImmediately();
            }
            if (this.mediaPlayer != null){
               this.mediaPlayer.stop();
               this.mediaPlayer.release();
            }else{
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the overlay in code. The full-size controlsLayout is offset by the status-bar height
     * and holds the close button, a bottom bar (current time, weighted seek bar, duration,
     * definition button, screen button), the definition list and the play/pause button; the menu
     * view sits outside it. It also records the screen size and the AudioManager for gestures.
     */
    private void initViews() {
        screenAdapter = new ScreenAdapter(getContext());
        setLayoutParams(new LayoutParams(-1, -1));
        this.controlsLayout = new RelativeLayout(getContext());
        this.controlsLayout.setTag(STATE_HIDDEN);
        LayoutParams relativeLayout1 = new LayoutParams(-1, -1);
        relativeLayout1.topMargin = BarUtils.getStatusBarHeight();
        this.controlsLayout.setLayoutParams(relativeLayout1);
        addView(this.controlsLayout);
        this.closeButton = new ImageView(getContext());
        this.closeButton.setId(R.id.close_player);
        this.closeButton.setBackgroundResource(R.drawable.icon_player_close_bg);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(80.0F), screenAdapter.toPxHeight(80.0F));
        relativeLayout.addRule(9);
        relativeLayout.addRule(10);
        relativeLayout.leftMargin = screenAdapter.toPxWidth(20.0F);
        this.closeButton.setLayoutParams(relativeLayout);
        this.controlsLayout.addView(this.closeButton);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.drawable.icon_player_view_bottom_seek_bg);
        RelativeLayout.LayoutParams linearLayout1 = new RelativeLayout.LayoutParams(-1, screenAdapter.toPxHeight(80.0F));
        linearLayout1.addRule(12);
        linearLayout.setLayoutParams(linearLayout1);
        this.controlsLayout.addView(linearLayout);
        this.currentTimeView = new TextView(getContext());
        this.currentTimeView.setId(R.id.current_timer);
        this.currentTimeView.setTextColor(Color.rgb(246, 246, 246));
        this.currentTimeView.setTextSize(screenAdapter.toPxFont(24.0F));
        LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(-2, -2);
        linearLayout2.gravity = 16;
        linearLayout2.leftMargin = screenAdapter.toPxWidth(20.0F);
        this.currentTimeView.setLayoutParams(linearLayout2);
        linearLayout.addView(this.currentTimeView);
        this.seekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        LinearLayout.LayoutParams linearLayout3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.toPxHeight(60.0F));
        linearLayout3.gravity = 16;
        // The negative left margin pulls the seek bar 10 units into the time label's space; the
        // duration label gets the same negative margin.
        linearLayout3.leftMargin = -screenAdapter.toPxWidth(10.0F);
        linearLayout3.topMargin = screenAdapter.toPxHeight(3.0F);
        // Weight 1 lets the seek bar take all the bar width left over by the fixed-size labels and
        // buttons.
        linearLayout3.weight = 1.0F;
        this.seekBar.setLayoutParams(linearLayout3);
        linearLayout.addView(this.seekBar);
        this.durationView = new TextView(getContext());
        this.durationView.setTextColor(Color.rgb(246, 246, 246));
        this.durationView.setTextSize(screenAdapter.toPxFont(24.0F));
        LinearLayout.LayoutParams linearLayout4 = new LinearLayout.LayoutParams(-2, -2);
        linearLayout4.leftMargin = -screenAdapter.toPxWidth(10.0F);
        linearLayout4.gravity = 16;
        this.durationView.setLayoutParams(linearLayout4);
        linearLayout.addView(this.durationView);
        this.definitionButton = new TextView(getContext());
        this.definitionButton.setId(R.id.definition_button);
        this.definitionButton.setTextColor(-1);
        this.definitionButton.setTextSize(screenAdapter.toPxFont(28.0F));
        LinearLayout.LayoutParams linearLayout5 = new LinearLayout.LayoutParams(-2, -2);
        linearLayout5.gravity = 16;
        linearLayout5.leftMargin = screenAdapter.toPxWidth(30.0F);
        this.definitionButton.setLayoutParams(linearLayout5);
        linearLayout.addView(this.definitionButton);
        this.screenButton = new ImageView(getContext());
        this.screenButton.setId(R.id.screen_or_small_bt);
        // Starts in full-screen mode, so the first press of this button goes to the small screen.
        this.screenButton.setTag(STATE_FULL_SCREEN);
        this.screenButton.setBackgroundResource(R.drawable.icon_player_screen_button_bg);
        LinearLayout.LayoutParams linearLayout6 = new LinearLayout.LayoutParams(screenAdapter.toPxWidth(46.0F), screenAdapter.toPxWidth(46.0F));
        linearLayout6.gravity = 16;
        linearLayout6.leftMargin = screenAdapter.toPxWidth(30.0F);
        linearLayout6.rightMargin = screenAdapter.toPxWidth(30.0F);
        this.screenButton.setLayoutParams(linearLayout6);
        linearLayout.addView(this.screenButton);
        this.seekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));
        this.definitionList = new DefinitionListView(getContext());
        this.definitionList.setTag(STATE_LIST_HIDDEN);
        RelativeLayout.LayoutParams hdListContentLayout = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(160.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        hdListContentLayout.addRule(12);
        hdListContentLayout.addRule(11);
        // The 84-unit bottom margin is 4 units more than the bottom bar's 80-unit height.
        hdListContentLayout.bottomMargin = screenAdapter.toPxHeight(84.0F);
        hdListContentLayout.rightMargin = screenAdapter.toPxWidth(58.0F);
        this.definitionList.setLayoutParams(hdListContentLayout);
        this.controlsLayout.addView(this.definitionList);
        this.playPauseLayout = new RelativeLayout(getContext());
        this.playPauseLayout.setId(R.id.player_controller_play_or_pause);
        this.playPauseLayout.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        RelativeLayout.LayoutParams playerContentLayout = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(160.0F), screenAdapter.toPxHeight(160.0F));
        playerContentLayout.addRule(13);
        this.playPauseLayout.setLayoutParams(playerContentLayout);
        this.controlsLayout.addView(this.playPauseLayout);
        this.playPauseIcon = new ImageView(getContext());
        this.playPauseIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
        RelativeLayout.LayoutParams imagePlayerContent = new RelativeLayout.LayoutParams(screenAdapter.toPxWidth(60.0F), screenAdapter.toPxWidth(60.0F));
        imagePlayerContent.addRule(13);
        this.playPauseIcon.setLayoutParams(imagePlayerContent);
        this.playPauseLayout.addView(this.playPauseIcon);
        menuView = new PlayerMenuView(getContext());
        LayoutParams menuViewLayout = new LayoutParams(screenAdapter.toPxWidth(286.0F), screenAdapter.toPxHeight(148.0F));
        menuViewLayout.addRule(13);
        menuView.setLayoutParams(menuViewLayout);
        addView(menuView);
        // Initial state: the list is transparent, out of layout and unclickable, the definition
        // button is gone and the controls are transparent, matching the hidden tags set above.
        this.definitionList.setAlpha(0.0F);
        this.definitionList.setVisibility(GONE);
        this.definitionList.setClickEnable(false);
        this.definitionButton.setVisibility(GONE);
        this.controlsLayout.setAlpha(0.0F);
        this.closeButton.setOnClickListener(this);
        this.screenButton.setOnClickListener(this);
        this.definitionButton.setOnClickListener(this);
        this.playPauseLayout.setOnClickListener(this);
        this.definitionList.setListener(this.definitionListListener);
        this.seekBar.setOnSeekBarChangeListener(this);
        setOnTouchListener(this);
        // Screen size is read here and again on each screen switch; the gesture math in onTouch
        // divides by these values.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Shows the given definition's name and loads the list. It does nothing for a null definition
     * or an empty list. The given definition is not stored in the currentDefinition field.
     */
    public void setDefinitionList(DefinitionEntity currentDefinition, List<DefinitionEntity> datas) {
        if (currentDefinition == null || this.definitionButton == null || datas.size() == 0) {
            return;
        }
        this.definitionButton.setText(currentDefinition.getName());
        this.definitionList.setDatas(datas);
    }

    /**
     * Attaches the player and starts the progress loop one second later. Until this runs,
     * toggleControls and onTouch return early.
     */
    public void setPlayer(AbsMediaPlayer absMediaPlayer) {
        this.mediaPlayer = absMediaPlayer;
        this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
    }

    /**
     * Turns a null player into a ServerException. Every caller catches it and prints the trace, so
     * the call becomes a no-op.
     */
    private void checkPlayerNotNull() throws ServerException {
        if (this.mediaPlayer == null) {
            throw new ServerException("absMediaPlayer is null.");
        }
    }

    /**
     * Hides at once, with no fade and no delay, unlike hideControls. The controls' enabled state
     * is left as it was.
     */
    public void hideControlsImmediately() {
        this.controlsLayout.setTag(STATE_HIDDEN);
        this.controlsLayout.setAlpha(0.0F);
        this.playPauseLayout.setVisibility(GONE);
    }

    /**
     * Forces the tag to hidden and then toggles, so with a player set the controls always end up
     * shown, with auto-hide scheduled.
     */
    public void resetControlsState() {
        this.controlsLayout.setTag(STATE_HIDDEN);
        toggleControls();
    }

    /**
     * Used by auto-hide and by the gesture hints. It closes an open list first, then fades and
     * disables the controls, and does nothing unless the controls are shown.
     */
    private void hideControls() {
        if (((Integer) this.controlsLayout.getTag()).intValue() == STATE_SHOWN) {
            if (((Integer) this.definitionList.getTag()).intValue() == STATE_LIST_SHOWN) {
                toggleDefinitionList();
            }
            this.controlsLayout.setTag(STATE_HIDDEN);
            AnimationHelper.fadeOutSlow(this.controlsLayout);
            setControlsEnabled(false);
            // playPauseLayout is set GONE only 500 ms after the fade starts, so it fades along
            // with the layout instead of vanishing at once, unless the controls are shown again.
            this.controlsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Integer) PlayerController.this.controlsLayout.getTag()).intValue() == STATE_HIDDEN) {
                        PlayerController.this.playPauseLayout.setVisibility(GONE);
                    }
                }
            }, 500);
        }
    }

    /**
     * Tells single taps from double taps. A tap within 300 ms of lastTapTime cancels the pending
     * single tap, shows the heart at the last touch point and posts a Message with what 528 on the
     * default EventBus. Otherwise it records the time and queues MSG_SINGLE_TAP. Trace: taps at 0,
     * 200 and 250 ms give one wait and two hearts, because lastTapTime stays 0; a tap at 400 ms
     * starts a new wait.
     */
    public void onScreenTap() {
        this.handler.removeMessages(MSG_SINGLE_TAP);
        if (System.currentTimeMillis() - this.lastTapTime < 300) {
            showLikeAnimation(this.touchX, this.touchY);
            Message messageS=new Message();
            messageS.what=528;
            org.greenrobot.eventbus.EventBus.getDefault().post(messageS);
        } else {
            this.lastTapTime = System.currentTimeMillis();
            this.handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, DOUBLE_TAP_INTERVAL_MS);
        }
    }

    /**
     * Flips between shown and hidden. When the controls are shown with the list open, only the
     * list closes, so that tap does not hide the controls. Showing makes play/pause visible at
     * once and arms the three-second auto-hide. Hiding fades and disables the controls and removes
     * play/pause 500 ms later if they are still hidden.
     */
    public void toggleControls() {
        if (this.mediaPlayer == null) {
            return;
        }
        switch (((Integer) this.controlsLayout.getTag()).intValue()) {
            case STATE_SHOWN:
                if (((Integer) this.definitionList.getTag()).intValue() == STATE_LIST_SHOWN) {
                    toggleDefinitionList();
                    return;
                }
                this.controlsLayout.setTag(STATE_HIDDEN);
                AnimationHelper.fadeOutSlow(this.controlsLayout);
                setControlsEnabled(false);
                this.controlsLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (((Integer) PlayerController.this.controlsLayout.getTag()).intValue() == STATE_HIDDEN) {
                            PlayerController.this.playPauseLayout.setVisibility(GONE);
                        }
                    }
                }, 500);
                return;
            case STATE_HIDDEN:
                this.controlsLayout.setTag(STATE_SHOWN);
                AnimationHelper.fadeInSlow(this.controlsLayout);
                setControlsEnabled(true);
                this.playPauseLayout.setVisibility(VISIBLE);
                scheduleAutoHide();
                return;
            default:
                return;
        }
    }

    /**
     * Disabled controls cannot be pressed while faded out. The list's enabled state is handled in
     * toggleDefinitionList.
     */
    private void setControlsEnabled(boolean enabled) {
        this.closeButton.setEnabled(enabled);
        this.seekBar.setEnabled(enabled);
        this.screenButton.setEnabled(enabled);
        this.definitionButton.setEnabled(enabled);
        this.playPauseLayout.setEnabled(enabled);
    }

    /**
     * Enters the small layout: sets tag STATE_SMALL_SCREEN, shows the definition button, changes
     * the icon, closes an open list, changes the top margin and re-reads the screen size for the
     * gesture math.
     */
    public void switchToSmallScreen() {
        this.screenButton.setTag(STATE_SMALL_SCREEN);
        this.definitionButton.setVisibility(VISIBLE);
        this.screenButton.setBackgroundResource(R.drawable.icon_player_small_button_bg);
        if (((Integer) this.definitionList.getTag()).intValue() == STATE_LIST_SHOWN) {
            toggleDefinitionList();
        }
        final RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) this.controlsLayout
                .getLayoutParams();
        // The controls move to a fixed 16-unit top margin here; switchToFullScreen sets it from
        // BarUtils.getStatusBarHeight() instead.
        relativeLayout.topMargin = screenAdapter.toPxHeight(16.0F);
        this.controlsLayout.setLayoutParams(relativeLayout);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reverses switchToSmallScreen: hides the definition button, restores the icon and the
     * status-bar-height top margin, and re-reads the screen size.
     */
    public void switchToFullScreen() {
        this.screenButton.setTag(STATE_FULL_SCREEN);
        this.definitionButton.setVisibility(GONE);
        this.screenButton.setBackgroundResource(R.drawable.icon_player_screen_button_bg);
        if (((Integer) this.definitionList.getTag()).intValue() == STATE_LIST_SHOWN) {
            toggleDefinitionList();
        }
        final RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) this.controlsLayout
                .getLayoutParams();
        relativeLayout.topMargin = BarUtils.getStatusBarHeight();
        this.controlsLayout.setLayoutParams(relativeLayout);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Restarts the three-second countdown. The earlier pending hide is dropped, so each
     * interaction pushes hiding back.
     */
    private void scheduleAutoHide() {
        this.handler.removeMessages(MSG_HIDE_CONTROLS);
        this.handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
    }

    /**
     * Handles the overlay's buttons. Close posts a Message with what 513 on the default EventBus
     * and works without a player; the other buttons need one.
     */
    @Override
    public void onClick(View v) {
        Message messsage = new Message();
        switch (v.getId()) {
            case R.id.close_player:
                messsage.what=513;
                org.greenrobot.eventbus.EventBus.getDefault().post(messsage);
                return;
            case R.id.definition_button:
                if (this.mediaPlayer == null) {
                    return;
                }
               toggleDefinitionList();
                return;
            case R.id.screen_or_small_bt:
                if (this.mediaPlayer == null) {
                    return;
                }
                // In small mode the button posts 512 and switches to full screen; in full mode it
                // posts 511 and switches to small screen. Both then rearm auto-hide.
                switch (((Integer) this.screenButton.getTag()).intValue()) {
                    case STATE_SMALL_SCREEN:
                        messsage.what=512;
                        org.greenrobot.eventbus.EventBus.getDefault().post(messsage);
                        switchToFullScreen();
                        scheduleAutoHide();
                        return;
                    case STATE_FULL_SCREEN:
                        messsage.what=511;
                        org.greenrobot.eventbus.EventBus.getDefault().post(messsage);
                        switchToSmallScreen();
                        scheduleAutoHide();
                        return;
                    default:
                        return;
                }
            case R.id.player_controller_play_or_pause:
                if (this.mediaPlayer == null) {
                    return;
                }
                togglePlayPause();
                return;
            default:
                return;
        }
    }

    /**
     * Toggles playback by player type. AndroidMediaPlayer is checked with isPlaying.
     * AliMediaPlayer is checked by state: only Started pauses and only Paused resumes, so other
     * states leave it unchanged. Other player types change nothing. The icon follows the new state
     * and auto-hide restarts.
     */
    private void togglePlayPause() {
        try {
            checkPlayerNotNull();
            if (mediaPlayer instanceof AndroidMediaPlayer) {
                if (this.mediaPlayer.isPlaying()) {
                    pausePlayback();
                    this.playPauseIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
                } else {
                    startPlayback();
                    this.playPauseIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
                }
            } else if (mediaPlayer instanceof AliMediaPlayer) {
                IAliyunVodPlayer.PlayerState playerState = mediaPlayer.getPlayerState();
                if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    mediaPlayer.pause();
                    this.playPauseIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    mediaPlayer.resume();
                    this.playPauseIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
                }
            }
            scheduleAutoHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only when getPlayerState reports Started, whatever the player type, and then shows
     * the play icon.
     */
    public void pauseIfPlaying() {
        try {
            checkPlayerNotNull();
            if (mediaPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                mediaPlayer.pause();
                this.playPauseIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduces the state to two values: Paused stays Paused and every other state reads as Started.
     * Returns null when no player is set.
     */
    public IAliyunVodPlayer.PlayerState getAliPlayerState() {
        if (mediaPlayer == null) {
            return null;
        }
        if (mediaPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            return IAliyunVodPlayer.PlayerState.Paused;
        } else {
            return IAliyunVodPlayer.PlayerState.Started;
        }
    }

    /**
     * Restarts from position 0: seeks, starts unless already playing, then refreshes the bar and
     * labels at once instead of waiting for the next loop tick.
     */
    public void resetPlayback() {
        try {
            checkPlayerNotNull();
            seekTo(0);
            startPlayback();
            updateProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips start when the player already reports playing.
     */
    private void startPlayback() {
        try {
            checkPlayerNotNull();
            if (this.mediaPlayer.isPlaying()) {
                return;
            }
            this.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only when isPlaying is true.
     */
    private void pausePlayback() {
        try {
            checkPlayerNotNull();
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps negative positions to 0, so -3000 becomes 0; positions past the end are passed on
     * unchanged. Every seek also restarts auto-hide.
     */
    public void seekTo(int progress) {
        try {
            checkPlayerNotNull();
            if (progress <= 0) {
                progress = 0;
            }
            this.mediaPlayer.seekTo(progress);
            scheduleAutoHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the list according to its tag, fading it and setting its enabled and click
     * flags; the visibility changes happen in the show and hide callbacks. It always restarts
     * auto-hide, so an open list is closed by hideControls three seconds later.
     */
    private void toggleDefinitionList() {
        switch (((Integer) this.definitionList.getTag()).intValue()) {
            case STATE_LIST_HIDDEN:
                AnimationHelper.fadeInWithListener(this.definitionList, this.definitionShowCallback);
                this.definitionList.setTag(STATE_LIST_SHOWN);
                this.definitionList.setEnabled(true);
                this.definitionList.setClickEnable(true);
                break;
            case STATE_LIST_SHOWN:
                AnimationHelper.fadeOutWithListener(this.definitionList, this.definitionHideCallback);
                this.definitionList.setTag(STATE_LIST_HIDDEN);
                this.definitionList.setEnabled(false);
                this.definitionList.setClickEnable(false);
                break;
        }
        scheduleAutoHide();
    }

    /**
     * Called when a definition switch completes. FD, LD, SD and HD map to title strings; other
     * codes leave the title null. It restarts the progress loop, toasts success only while
     * switchingDefinition is set, then labels and stores the pending definition.
     * switchingDefinition is cleared only when a pending definition exists.
     */
    public void onDefinitionSwitched(String currentDefinition) {
        String currentDefinitionTitle = null;
        if ("FD".equals(currentDefinition)) {
            currentDefinitionTitle = getContext().getString(R.string.definition_fluent_title);
        } else if ("LD".equals(currentDefinition)) {
            currentDefinitionTitle = getContext().getString(R.string.definition_low_title);
        } else if ("SD".equals(currentDefinition)) {
            currentDefinitionTitle = getContext().getString(R.string.definition_stand_title);
        } else if ("HD".equals(currentDefinition)) {
            currentDefinitionTitle = getContext().getString(R.string.definition_high_title);
        }
        this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
        if (switchingDefinition) {
            ToastUtils.showShort(String.format(getContext().getString(R.string.definition_change_success_title), currentDefinitionTitle));
        }
        if (this.currentDefinition == null) {
            return;
        }
        this.definitionButton.setText(this.currentDefinition.getName());
        ConfigStore.getInstance().setDefinition(getContext(), this.currentDefinition.getType());
        switchingDefinition = false;
    }

    /**
     * Restarts the progress loop after a failed switch. Code 3 returns before the toast and before
     * switchingDefinition is cleared. Other codes show a failure toast with the code and message
     * while the flag is set, then clear the flag.
     */
    public void onDefinitionSwitchFailed(int code, String msg) {
        this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
        if (code == 3) {
            return;
        }
        if (switchingDefinition) {
            ToastUtils.showShort(String.format(getContext().getString(R.string.definition_change_fail_title), String.valueOf(code), msg));
        }
        switchingDefinition = false;
    }

    /**
     * Applies the position chosen by a swipe: moves the thumb unless a touch is in progress, sets
     * the time label and seeks. It returns early while the bar's max is 0 or less, as after a zero
     * duration.
     */
    private void setSeekBarAndUi(int progress) {
        try {
            if (this.seekBar.getMax() <= 0) {
                return;
            }
            if (!this.userTouching) {
                this.seekBar.setProgress(progress);
            }
            this.currentTimeView.setText(TextFormatUtil.formatClock(progress));
            seekTo(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads duration and position, narrowed from long to int, and sets the bar's max on every
     * tick, so a duration that becomes known late is picked up. Both labels are updated; the thumb
     * is left alone while userTouching is set.
     */
    private void updateProgress() {
        try {
            int duration = (int) this.mediaPlayer.getDuration();
            int position = (int) this.mediaPlayer.getCurrentPosition();
            this.seekBar.setMax(duration);
            if (!this.userTouching) {
                this.seekBar.setProgress(position);
            }
            this.durationView.setText(TextFormatUtil.formatClock(duration));
            this.currentTimeView.setText(TextFormatUtil.formatClock(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        try {
            checkPlayerNotNull();
            if (isFromUser) {
                this.currentTimeView.setText(TextFormatUtil.formatClock(progress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            checkPlayerNotNull();
            seekTo(seekBar.getProgress());
            scheduleProgressUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleProgressUpdate() {
        this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
    }

    /**
     * Swipe state: the ACTION_DOWN point, which of the three modes is locked in, and the values
     * captured when that mode was chosen.
     */
    protected float downX;
    protected float downY;
    protected boolean adjustingVolume;
    protected boolean seeking;
    protected boolean adjustingBrightness;
    protected long seekStartPosition;
    protected int startVolume;
    protected float startBrightness;
    /**
     * A swipe must move more than this many pixels on either axis before a mode is chosen.
     */
    public static final int SWIPE_THRESHOLD_PX = 80;
    protected int screenWidth;
    protected int screenHeight;
    protected AudioManager audioManager;
    /**
     * Last previewed swipe position, applied on ACTION_UP.
     */
    protected int targetSeekPosition;

    /**
     * Shows the swipe target and its share of the duration; for example, 250000 of 600000 shows 41
     * percent. A zero duration shows 0 instead of dividing by zero. The controls are hidden first.
     */
    private void updateSeekPreview(int targetPos, int totalDuration) {
        hideControls();
        final int percent = totalDuration == 0 ? 0 : targetPos * 100 / totalDuration;
        menuView.showTitleProgress(targetPos, percent);
    }

    /**
     * Clamps the percent to 0–100 before showing it, so 130 shows 100; the controls are hidden
     * first.
     */
    private void showVolumeLevel(int percent) {
        hideControls();
        if (percent > 100) {
            percent = 100;
        }
        if (percent < 0) {
            percent = 0;
        }
        menuView.showVolume(percent);
    }

    /**
     * Same hiding and clamping as showVolumeLevel, for the brightness hint.
     */
    private void showBrightnessLevel(int percent) {
        hideControls();
        if (percent > 100) {
            percent = 100;
        }
        if (percent < 0) {
            percent = 0;
        }
        menuView.showBrightness(percent);
    }

    private void hideGestureHint() {
        menuView.hideIfShowing();
    }

    private boolean isMenuShowing() {
        if (menuView.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mediaPlayer == null) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (v.getId()) {
            case R.id.player_controller:
                switch (event.getAction()) {
                    // Starts a new gesture: marks the touch as active, stores the origin and
                    // clears all modes.
                    case MotionEvent.ACTION_DOWN:
                        userTouching = true;
                        downX = touchX;
                        downY = touchY;
                        adjustingVolume = false;
                        seeking = false;
                        adjustingBrightness = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float offsetX = touchX - downX;
                        float offsetY = touchY - downY;
                        float absoluteOffsetX = Math.abs(offsetX);
                        float absoluteOffsetY = Math.abs(offsetY);
                        // A mode is chosen once per gesture, at the first move beyond the
                        // threshold, and is kept until the next ACTION_DOWN. Horizontal wins: 90
                        // px right and 120 px down gives seek. Otherwise the half where the finger
                        // went down decides: left gives brightness, right gives volume. Clearing
                        // queued messages stops auto-hide and the progress loop.
                        if (!seeking && !adjustingVolume && !adjustingBrightness && ((absoluteOffsetX > SWIPE_THRESHOLD_PX) || (absoluteOffsetY > SWIPE_THRESHOLD_PX))) {
                            handler.removeCallbacksAndMessages(null);
                            if (absoluteOffsetX > SWIPE_THRESHOLD_PX) {
                                seeking = true;
                                seekStartPosition = mediaPlayer.getCurrentPosition();
                            } else if (downX < screenWidth * 0.5f) {
                                adjustingBrightness = true;
                                final WindowManager.LayoutParams layoutParams = WindowUtils.getWindow(this.getContext()).getAttributes();
                                // A negative window brightness means the window follows the system
                                // setting, so the start value is read from Settings on its 0–255
                                // scale. Otherwise the window's 0–1 value is scaled up to 255.
                                if (layoutParams.screenBrightness < 0) {
                                    try {
                                        startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                        LogUtils.e("current system brightness: " + startBrightness);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    startBrightness = layoutParams.screenBrightness * 255;
                                    LogUtils.e("current activity brightness: " + startBrightness);
                                }
                            } else {
                                adjustingVolume = true;
                                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                        if (seeking) {
                            int totalDuration = (int) mediaPlayer.getDuration();
                            // A swipe across the full screen width moves by the whole duration.
                            // Example: width 1080, duration 600000, start 100000 and offset +270
                            // give 100000 + 270*600000/1080 = 250000. Only the upper end is
                            // clamped here; seekTo clamps negatives on release.
                            int targetPos = (int) (seekStartPosition + (offsetX * totalDuration / screenWidth));
                            if (targetPos > totalDuration) {
                                targetPos = totalDuration;
                            }
                            targetSeekPosition = targetPos;
                            updateSeekPreview(targetPos, totalDuration);
                        }
                        if (adjustingVolume) {
                            // Upward moves become positive, and a swipe of a third of the screen
                            // height spans the full volume range. Example: max 15, height 1920,
                            // start 5, up 320 px: 15*320*3/1920 = 7.5, cut to 7, so the volume is
                            // 12. The hint shows 500/15 = 33 plus 320*300/1920 = 50, so 83.
                            offsetY = -offsetY;
                            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            int volumeOffset = (int) (maxVolume * offsetY * 3 / screenHeight);
                            int newVolume = startVolume + volumeOffset;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                            showVolumeLevel((int) (startVolume * 100 / maxVolume + offsetY * 3 * 100 / screenHeight));
                        }
                        if (adjustingBrightness) {
                            offsetY = -offsetY;
                            // Uses the same scale as volume, on 0–255. Example: start 128, height
                            // 1920, up 320 px gives an offset of 127 and a ratio of 255/255 = 1,
                            // so the window brightness is 1 and the hint shows 50.2 + 50, capped
                            // to 100. Ratios at or below 0 give 0.01 rather than 0.
                            int brightnessOffset = (int) (255 * offsetY * 3 / screenHeight);
                            WindowManager.LayoutParams layoutParams = WindowUtils.getWindow(getContext()).getAttributes();
                            if ((startBrightness + brightnessOffset) / 255 >= 1) {//这是最大亮度
                                layoutParams.screenBrightness = 1;
                            } else if ((startBrightness + brightnessOffset) / 255 <= 0) {//这是最小亮度
                                layoutParams.screenBrightness = 0.01f;
                            } else {
                                layoutParams.screenBrightness = (startBrightness + brightnessOffset) / 255;
                            }
                            WindowUtils.getWindow(this.getContext()).setAttributes(layoutParams);
                            showBrightnessLevel((int) (startBrightness * 100 / 255 + offsetY * 3 * 100 / screenHeight));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Ends the touch, so the progress loop may move the thumb again; a seek
                        // gesture then applies its last preview.
                        userTouching = false;
                        if(seeking){
                            setSeekBarAndUi(targetSeekPosition);
                        }
                        // While a gesture hint is up, the release hides it, restarts the progress
                        // loop and consumes the event.
                        if (isMenuShowing()) {
                            hideGestureHint();
                            scheduleProgressUpdate();
                            return true;
                        }else{
                            scheduleProgressUpdate();
                        }
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Adds one 112-unit heart ImageView whose margins put the drawable's intrinsic centre on the
     * touch point, rotated by a small random angle about that centre. The scale-in set runs first,
     * then the fade-out set, and the view removes itself when the fade ends.
     */
    private void showLikeAnimation(final float centerX, final float centerY) {
        LayoutParams lp = new LayoutParams(screenAdapter.toPxWidth(112),screenAdapter.toPxWidth(112));
        lp.leftMargin = (int) (centerX - heartDrawable.getIntrinsicWidth() / 2);
        lp.topMargin = (int) (centerY - heartDrawable.getIntrinsicHeight() / 2);
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix=new Matrix();
        // With the MATRIX scale type the drawable is drawn through this matrix, so the pivot is
        // the drawable's own intrinsic centre.
        matrix.postRotate(getRandomRotate(), heartDrawable.getIntrinsicWidth() / 2f, heartDrawable.getIntrinsicHeight() / 2f);
        imageView.setImageMatrix(matrix);
        imageView.setImageDrawable(heartDrawable);
        imageView.setLayoutParams(lp);
        addView(imageView);
        final AnimatorSet animatorSet0=createScaleInAnimator(imageView);
        final AnimatorSet animatorSet1=createFadeOutAnimator(imageView);
        animatorSet0.start();
        animatorSet0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet1.start();
            }
        });
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PlayerController.this.removeView(imageView);
            }
        });
    }

    /**
     * 点赞动画
     * 消失
     */
    private AnimatorSet createFadeOutAnimator(ImageView imageView) {
        // Over 500 ms the heart fades to 0.1 alpha, doubles in size and rises 150 px, all at the
        // same time.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha",  1f, 0.1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 2);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY",  1f, 2);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator,translationYAnimator);
        animatorSet.setDuration(500);
        return animatorSet;
    }

    /**
     * 点赞动画
     * 出现
     */
    private AnimatorSet createScaleInAnimator(ImageView imageView) {
        // Starts 20% larger and settles to normal size over 100 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(100);
        return animatorSet;
    }
    /**
     * 点赞动画
     * 旋转角度
     */
    private float getRandomRotate() {
        // nextInt(20) yields 0 to 19, so the angle runs from -10 to 9 degrees.
        Random random = new Random();
        return random.nextInt(20) - 10;
    }

    /**
     * Receives the chosen definition when it differs from the stored one. If it is null, no switch
     * is requested, though the flag and pending definition are still set.
     */
    private DefinitionSelectListener controllerListener;

    public interface DefinitionSelectListener {
        void onDefinitionSelected(DefinitionEntity clarityItem);
    }

    public void setControllerListener(DefinitionSelectListener listener) {
        this.controllerListener = listener;
    }
}
