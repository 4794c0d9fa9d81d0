/*
 * Draws the small-screen playback controls in code and keeps them in step with an AbsPlayerView. A
 * top bar shows a back button, the room name and the viewer count. A bottom bar holds the barrage
 * and screen buttons, and a row laid over it holds play/pause, the current time, a seek bar and
 * the duration. ProgressHandler calls refreshProgress once a second. Dragging the seek bar pauses
 * that loop; on release the seek is applied and polling starts again. initLayout and a play/pause
 * click use playerView outside any try block, so setPlayerView has to come first.
 */
package com.calrelia.app.view.live.controller;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;

import java.lang.ref.WeakReference;

/**
 * 小屏，回看控制器
 */
public class SmallPlayBackPlayerController extends AbsController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Polling period of the progress loop; each tick re-posts itself this far ahead.
     */
    private static final int UPDATE_INTERVAL_MS = 1000;
    /**
     * The only message code the handler acts on; any other value goes straight to the default
     * Handler handling.
     */
    private static final int MSG_UPDATE_PROGRESS = 100;

    private RelativeLayout topBar;
    private TextView titleView;
    private TextView subtitleView;
    private RelativeLayout bottomBar;
    private ImageView barrageButton;
    /**
     * 当前时间
     */
    private TextView currentTimeView;
    /**
     * 播放时长
     */
    private TextView durationView;

    private SeekBar seekBar;
    /**
     * 播放/暂停 按钮
     */
    private RelativeLayout playPauseButton;

    private AbsPlayerView playerView;

    /**
     * This field initializer uses the no-argument Handler constructor, which binds the handler to
     * the Looper of the thread that builds the controller. Its messages, and so every
     * refreshProgress call from the loop, run on that thread.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);

    public SmallPlayBackPlayerController(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        topBar = new RelativeLayout(getContext());
        topBar.setBackgroundResource(R.drawable.icon_live_player_top_controller_bg);
        // The top bar is 144 scaled units tall. The row holding the back button and titles is 96
        // tall and aligned to the bar's bottom, which leaves 48 units empty above it.
        RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(MATCH_PARENT, screenAdapter.scaleHeight(144));
        rp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar.setLayoutParams(rp1);
        addView(topBar);

        //回看部分返回按钮 条目名称等显示
        RelativeLayout topRoot = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams trp1 = new RelativeLayout.LayoutParams(MATCH_PARENT, screenAdapter.scaleHeight(96));
        trp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topRoot.setLayoutParams(trp1);
        topBar.addView(topRoot);

        RelativeLayout backButton = new RelativeLayout(getContext());
        backButton.setId(R.id.small_back);
        // The back button's touch area is 80 by 140 scaled units, much larger than the 48-unit
        // icon inside it, so taps near the icon still register.
        RelativeLayout.LayoutParams btp1 = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(80), screenAdapter.scaleWidth(140));
        btp1.addRule(RelativeLayout.CENTER_VERTICAL);
        btp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(btp1);
        topRoot.addView(backButton);

        ImageView backIcon = new ImageView(getContext());
        backIcon.setBackgroundResource(R.drawable.icon_live_small_player_back_bg);
        RelativeLayout.LayoutParams tip1 = new RelativeLayout.LayoutParams(screenAdapter.scaleWidth(48), screenAdapter.scaleWidth(48));
        tip1.addRule(RelativeLayout.CENTER_VERTICAL);
        tip1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tip1.leftMargin = screenAdapter.scaleWidth(30);
        backIcon.setLayoutParams(tip1);
        backButton.addView(backIcon);

        LinearLayout commentView = new LinearLayout(getContext());
        commentView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        clp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Equal 150-unit side margins keep the centered title block clear of the 80-unit back
        // button and keep it symmetric.
        clp.leftMargin = screenAdapter.scaleWidth(150);
        clp.rightMargin = screenAdapter.scaleWidth(150);
        commentView.setLayoutParams(clp);
        topRoot.addView(commentView);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(screenAdapter.scaleTextSize(24));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tlp.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(tlp);
        commentView.addView(titleView);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.argb(153, 0xff, 0xff, 0xff));
        subtitleView.setTextSize(screenAdapter.scaleTextSize(20));
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        slp.gravity = Gravity.CENTER_HORIZONTAL;
        slp.topMargin = screenAdapter.scaleHeight(5);
        subtitleView.setLayoutParams(slp);
        commentView.addView(subtitleView);

        //底部区域
        bottomBar = new RelativeLayout(getContext());
        bottomBar.setBackgroundResource(R.drawable.live_small_player_title_bottom_bg);
        RelativeLayout.LayoutParams lrp2 = new RelativeLayout.LayoutParams(MATCH_PARENT, screenAdapter.scaleHeight(96));
        lrp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(lrp2);
        addView(bottomBar);

        LinearLayout bottomMenuGroup = new LinearLayout(getContext());
        bottomMenuGroup.setId(R.id.live_menugroup);
        bottomMenuGroup.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llp.rightMargin = screenAdapter.scaleWidth(40);
        bottomMenuGroup.setLayoutParams(llp);
        bottomBar.addView(bottomMenuGroup);

        barrageButton = new ImageView(getContext());
        barrageButton.setId(R.id.barrage_button);
        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        // The tag holds the barrage state that onClick reads back: 201 goes with the "on" icon and
        // 200 with the "off" icon. initView, setBarrageEnabled and onClick always change the tag
        // and the icon together.
        barrageButton.setTag(201);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(48), screenAdapter.scaleWidth(48));
        blp.gravity = Gravity.CENTER_VERTICAL;
        barrageButton.setLayoutParams(blp);
        bottomMenuGroup.addView(barrageButton);

        ImageView screenButton = new ImageView(getContext());
        screenButton.setId(R.id.screen_button);
        screenButton.setBackgroundResource(R.drawable.icon_live_player_small_bg);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(48), screenAdapter.scaleWidth(48));
        alp.leftMargin = screenAdapter.scaleWidth(40);
        alp.gravity = Gravity.CENTER_VERTICAL;
        screenButton.setLayoutParams(alp);
        bottomMenuGroup.addView(screenButton);


        // This row is added to the controller itself, not to bottomBar. It is added later, so it
        // draws over the bar. Its right margin of 206 leaves room for the menu group on the right,
        // which takes 40 + 48 + 40 + 48 = 176 scaled units, with 30 to spare.
        LinearLayout progressContainer = new LinearLayout(getContext());
        progressContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams clp1 = new RelativeLayout.LayoutParams(MATCH_PARENT, screenAdapter.scaleHeight(100));
        clp1.rightMargin = screenAdapter.scaleWidth(206);
        clp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressContainer.setLayoutParams(clp1);
        addView(progressContainer);

        playPauseButton = new RelativeLayout(getContext());
        playPauseButton.setId(R.id.player_controller_play_or_pause);
        LinearLayout.LayoutParams plpp = new LinearLayout.LayoutParams(screenAdapter.scaleWidth(48), screenAdapter.scaleWidth(48));
        plpp.gravity = Gravity.CENTER_VERTICAL;
        playPauseButton.setLayoutParams(plpp);
        // This margin still takes effect even though it is set after setLayoutParams, because the
        // same params object is changed before the view is laid out.
        plpp.leftMargin = screenAdapter.scaleWidth(30);
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
        progressContainer.addView(playPauseButton);

        currentTimeView = new TextView(getContext());
        currentTimeView.setId(R.id.current_timer);
        currentTimeView.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        currentTimeView.setTextSize(screenAdapter.scaleTextSize(24));
        LinearLayout.LayoutParams clp3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        clp3.gravity = Gravity.CENTER_VERTICAL;
        clp3.leftMargin = screenAdapter.scaleWidth(20);
        currentTimeView.setLayoutParams(clp3);
        progressContainer.addView(currentTimeView);

        // The bar is inflated from a layout resource, so its styling comes from XML. A
        // WRAP_CONTENT width with weight 1 makes it fill the space left between the two time
        // labels. The negative left margin pulls it 10 units toward the current-time label.
        seekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        LinearLayout.LayoutParams slp1 = new LinearLayout.LayoutParams(WRAP_CONTENT, screenAdapter.scaleHeight(60));
        slp1.gravity = Gravity.CENTER_VERTICAL;
        slp1.leftMargin = -screenAdapter.scaleWidth(10);
        slp1.topMargin = screenAdapter.scaleHeight(3);
        slp1.weight = 1;
        seekBar.setLayoutParams(slp1);
        progressContainer.addView(seekBar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));

        durationView = new TextView(getContext());
        durationView.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        durationView.setTextSize(screenAdapter.scaleTextSize(24));
        LinearLayout.LayoutParams dlp1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        dlp1.leftMargin = -screenAdapter.scaleWidth(10);
        dlp1.gravity = Gravity.CENTER_VERTICAL;
        durationView.setLayoutParams(dlp1);
        progressContainer.addView(durationView);

        backButton.setOnClickListener(this);
        barrageButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // Both labels show 00:00 until the first refreshProgress replaces them.
        resetTimeLabels();
    }

    private void resetTimeLabels() {
        currentTimeView.setText("00:00");
        durationView.setText("00:00");
    }

    private void reset() {
    }

    @Override
    public void refreshLayout() {

    }

    @Override
    public void setLiveInfo(LiveDetailEntity liveInfo) {
        titleView.setText(liveInfo.getLiveRoomName());
        subtitleView.setText(String.format(getContext().getString(R.string.live_see_num), String.valueOf(liveInfo.getOnline())));

    }

    @Override
    public void updateProgress(int position) {

    }

    @Override
    public void updateBuffer(int position) {

    }

    /**
     * Keeps the tag and the icon in step, so the next barrage click starts from the state set
     * here. helper is not notified on this path.
     */
    @Override
    public void setBarrageEnabled(boolean enabled) {
        if (enabled) {
            barrageButton.setTag(201);
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
        } else {
            barrageButton.setTag(200);
            barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.small_back:
                if (helper != null) {
                    helper.onTap();
                }
                break;
            case R.id.screen_button:
                if (helper != null) {
                    helper.onClose();
                }
                break;
            case R.id.player_controller_play_or_pause:
                // The play/pause icon is not changed on this click; showPlayIcon and showPauseIcon
                // set it. togglePlayback runs outside any try block, so playerView must already be
                // set.
                playerView.togglePlayback();
                if (listener != null) {
                    listener.onPlayPauseClick();
                }
                break;
            case R.id.barrage_button:
                // The tag is cast back to an int and always holds 200 or 201. Each click flips
                // both the tag and the icon and passes the new tag value to helper.onSeek. For
                // example, tag 201 becomes 200 with the off icon, and helper.onSeek(200) is
                // called.
                int barrageFlag = (int) barrageButton.getTag();
                switch (barrageFlag) {
                    case 201://打开弹幕
                        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_off);
                        barrageButton.setTag(200);
                        if (helper != null) {
                            helper.onSeek(200);
                        }
                        break;
                    case 200://屏蔽弹幕
                        barrageButton.setBackgroundResource(R.drawable.icon_regular_barrage_on);
                        barrageButton.setTag(201);
                        if (helper != null) {
                            helper.onSeek(201);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Restarts the polling loop from a fresh reading. It cancels first so no earlier message stays
     * queued, refreshes at once instead of waiting a second, then schedules the next tick.
     */
    public void setPlayer(AbsMediaPlayer mediaPlayer) {
        cancelProgressUpdates();
        refreshProgress();
        scheduleProgressUpdate();
    }

    /**
     * Does the same restart as setPlayer, but calls playerView.notifyPlayState between the refresh
     * and the scheduling. That call is not inside a try block, so playerView has to be set first.
     */
    public void initLayout() {
        cancelProgressUpdates();
        refreshProgress();
        playerView.notifyPlayState();
        scheduleProgressUpdate();
    }

    /**
     * The bar's max is reset to the duration on every tick, so progress is in whatever unit
     * getDuration and getPlayerCurrentPosition return. With a duration of 120000 and a position of
     * 30000, the thumb sits at one quarter. Any exception, including one from an unset playerView,
     * is printed, and the labels keep their previous text.
     */
    private void refreshProgress() {
        try {
            int duration = playerView.getDuration();
            int currentPosition = playerView.getPlayerCurrentPosition();
            seekBar.setMax(duration);
            // While the user is dragging, the thumb stays where the finger put it.
            if (!touchingProgressBar) {
                seekBar.setProgress(currentPosition);
            }
            durationView.setText(TextFormatUtil.formatClock(duration));
            currentTimeView.setText(TextFormatUtil.formatClock(currentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only user drags update the time label and notify the listener, and they do so on every
     * progress step. The player does not seek until onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (fromUser) {
                int current = progress;
                currentTimeView.setText(TextFormatUtil.formatClock(current));
                if (listener != null) {
                    listener.onSeekProgress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting the flag and clearing every pending message stops the polling loop for the whole
        // drag. This keeps refreshProgress from overwriting the time that onProgressChanged shows.
        touchingProgressBar = true;
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before seeking so later ticks can move the thumb again. The seek
        // uses the bar's final progress, and then polling restarts after its one-second delay.
        touchingProgressBar = false;
        try {
            int progress = seekBar.getProgress();
            playerView.seekTo(progress);
            scheduleProgressUpdate();
            if (listener != null) {
                listener.onSeekStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one message without removing earlier ones. Any duplicates collapse at the next tick,
     * because handleMessage removes every pending update message before re-posting.
     */
    public void scheduleProgressUpdate() {
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL_MS);
    }

    public void cancelProgressUpdates() {
        if (progressHandler == null) {
            return;
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Seeks to a position given by the caller and moves the bar and the label to it. If the max is
     * zero or less, as refreshProgress leaves it for a zero duration, it returns without seeking.
     * The loop is cancelled before the seek and rescheduled after it, so the next tick comes a
     * full interval later.
     */
    public void setSeekBarAndUi(int progress) {
        try {
            if (seekBar.getMax() <= 0) {
                return;
            }
            cancelProgressUpdates();
            if (!touchingProgressBar) {
                seekBar.setProgress(progress);
            }
            currentTimeView.setText(TextFormatUtil.formatClock(progress));
            playerView.seekTo(progress);
            scheduleProgressUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayerView(AbsPlayerView playerView) {
        this.playerView = playerView;
    }

    public void showPlayIcon() {
        // 播放
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_play);
    }

    public void showPauseIcon() {
        // 暂停
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
    }

    public void restorePauseIcon() {
        playPauseButton.setBackgroundResource(R.drawable.pic_playback_pause);
    }

    /**
     * 弱引用持有控制器，定时刷新进度
     */
    public static class ProgressHandler extends Handler {
        /**
         * The controller is held only weakly, so a queued message does not keep a discarded
         * controller alive. Once the controller is collected, handleMessage returns without
         * re-posting, and the loop ends.
         */
        private WeakReference<SmallPlayBackPlayerController> controllerRef;

        public ProgressHandler(SmallPlayBackPlayerController controller) {
            this.controllerRef = new WeakReference<SmallPlayBackPlayerController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            SmallPlayBackPlayerController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Removing every pending update before re-posting leaves exactly one queued
                    // message after each tick, however many scheduleProgressUpdate calls came
                    // before.
                    removeMessages(MSG_UPDATE_PROGRESS);
                    controller.refreshProgress();
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL_MS);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    }

    /**
     * Optional; each use checks it for null first, so events are dropped while it is unset.
     */
    private PlaybackListener listener;

    public void setPlayBackPlayerControllerListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * onSeekProgress fires on each user drag step, onSeekStop after the seek on release, and
     * onPlayPauseClick after the player view toggles.
     */
    public interface PlaybackListener {

        void onSeekProgress();

        void onSeekStop();

        void onPlayPauseClick();
    }
}
