/*
 * Video control overlay built entirely in code: a centered play/pause button over a bottom bar
 * holding elapsed time, a seek bar, total duration and a screen-mode button. The host pushes
 * player state in through setPlayState and updateProgress, and updateProgress also writes the
 * position into the VideoEntity given to setVideoInfo. Until setVideoInfo gets a non-null entity,
 * updateProgress, reset and seek completion all do nothing. User input goes out through
 * ArticleControllerListener: drags report onUserSeeking and end with seekTo, the screen button
 * calls onScreenButtonClick, and the play button only re-reads the player's state to refresh its
 * icon.
 */
package com.calrelia.app.view.article.manager.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.article.VideoEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;

public class ArticlePlayerController extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private ScreenAdapter sizeUtil;

    private RelativeLayout playButtonLayout;

    private ImageView playIcon;

    private TextView durationView;

    private TextView currentTimeView;

    private SeekBar seekBar;

    private ImageView screenButton;

    /**
     * The caller's VideoEntity object itself, held by reference, so progress, position and
     * duration written here are visible to whoever else holds it.
     */
    private VideoEntity videoEntity;

    private ArticleControllerListener controllerListener;

    public ArticlePlayerController(Context context) {
        super(context);
        initViews();
    }

    public void setControllerListener(ArticleControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    private void initViews() {
        sizeUtil = new ScreenAdapter(getContext());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams buttonLayoutParams = null;
        LayoutParams iconLayoutParams = null;
        LayoutParams bottomLayoutParams = null;
        LayoutParams currentLayoutParams = null;
        LayoutParams screenLayoutParams = null;
        LayoutParams durationLayoutParams = null;
        LayoutParams seekBarLayoutParams = null;
        playButtonLayout = new RelativeLayout(getContext());
        playButtonLayout.setId(R.id.article_video_play_or_pause_button);
        playButtonLayout.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        buttonLayoutParams = new LayoutParams(sizeUtil.toPxWidth(160), sizeUtil.toPxHeight(160));
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButtonLayout.setLayoutParams(buttonLayoutParams);
        addView(playButtonLayout);
        
        playIcon = new ImageView(getContext());
        playIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
        iconLayoutParams = new LayoutParams(sizeUtil.toPxWidth(60), sizeUtil.toPxWidth(60));
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon.setLayoutParams(iconLayoutParams);
        playButtonLayout.addView(playIcon);
        RelativeLayout bottom = new RelativeLayout(getContext());
        bottom.setBackgroundResource(R.drawable.icon_player_view_bottom_seek_bg);
        bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(80));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom.setLayoutParams(bottomLayoutParams);
        addView(bottom);
        currentTimeView = new TextView(getContext());
        // The ids on the clock, screen button and duration views are needed because the duration
        // view and seek bar are placed with LEFT_OF and RIGHT_OF rules that refer to them; without
        // them those rules cannot resolve.
        currentTimeView.setId(R.id.current_timer);
        currentTimeView.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        currentTimeView.setTextSize(sizeUtil.toPxFont(24));
        currentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        currentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        currentLayoutParams.leftMargin = sizeUtil.toPxWidth(20);
        currentTimeView.setLayoutParams(currentLayoutParams);
        bottom.addView(currentTimeView);
        screenButton = new ImageView(getContext());
        screenButton.setId(R.id.screen_or_small_bt);
        screenButton.setBackgroundResource(R.drawable.icon_player_screen_button_bg);
        screenLayoutParams = new LayoutParams(sizeUtil.toPxWidth(48), sizeUtil.toPxWidth(48));
        screenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        screenLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        screenLayoutParams.rightMargin = sizeUtil.toPxWidth(20);
        screenButton.setLayoutParams(screenLayoutParams);
        bottom.addView(screenButton);
        durationView = new TextView(getContext());
        durationView.setId(R.id.article_video_duration_time);
        durationView.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        durationView.setTextSize(sizeUtil.toPxFont(24));
        durationLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.screen_or_small_bt);
        durationLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        durationLayoutParams.rightMargin = sizeUtil.toPxWidth(20);
        durationView.setLayoutParams(durationLayoutParams);
        bottom.addView(durationView);
        // Inflated with a null parent, so layout attributes from the XML root are not applied; the
        // params below size it and stretch it between the right of the clock and the left of the
        // duration.
        seekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        seekBar.setPadding(sizeUtil.toPxWidth(16), sizeUtil.toPxHeight(4), sizeUtil.toPxWidth(16), 0);
        seekBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(60));
        seekBarLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.current_timer);
        seekBarLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.article_video_duration_time);
        seekBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        seekBar.setLayoutParams(seekBarLayoutParams);
        bottom.addView(seekBar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));

        playButtonLayout.setOnClickListener(this);

        screenButton.setOnClickListener(this);


        // The change listener is attached last, after the zero progress is set, so construction
        // never reaches onProgressChanged.
        currentTimeView.setText(TextFormatUtil.formatClock(0));
        durationView.setText(TextFormatUtil.formatClock(0));
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * A ViewGroup's enabled flag does not cascade to its children, so each interactive child is
     * switched here to block clicks and drags together.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButtonLayout.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        screenButton.setEnabled(enabled);
    }

    /**
     * A null video is ignored and any previously set entity stays in place.
     */
    public void setVideoInfo(VideoEntity video) {
        if (video == null) {
            return;
        }
        this.videoEntity = video;
    }

    /**
     * Started shows the pause icon and Paused the play icon; null and any other state leave the
     * icon as it is.
     */
    public void setPlayState(PlayerState state) {
        if (state == null) {
            return;
        }
        if (state == PlayerState.Started) {
            playIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
        } else if (state == PlayerState.Paused) {
            playIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
        }
    }

    public void updateProgress(int currentTime, int duration) {
        if (videoEntity == null) {
            return;
        }
        // Position and duration are stored only when positive, so a 0 reported before the player
        // knows them keeps the last known values; progress below is written unconditionally.
        if (currentTime > 0) {
            videoEntity.setCurrentPosition(currentTime);
        }
        if (duration > 0) {
            videoEntity.setDurationPosition(duration);
        }
        videoEntity.setProgress(currentTime);
        // Max is set before progress so the new position is not clamped to the old max: with max
        // 100, duration 300 and position 250, setting progress first would leave 100. These
        // programmatic changes reach onProgressChanged with fromUser false and are ignored there.
        seekBar.setMax(duration);
        seekBar.setProgress(currentTime);
        currentTimeView.setText(TextFormatUtil.formatClock(currentTime));

        durationView.setText(TextFormatUtil.formatClock(duration));
    }

    /**
     * Clears the entity's progress, position and duration and shows zero on both clocks and the
     * seek bar, leaving the seek bar max as it was. With no entity set, nothing changes, the views
     * included.
     */
    public void reset() {
        if (videoEntity == null) {
            return;
        }
        videoEntity.setProgress(0);
        videoEntity.setCurrentPosition(0);
        videoEntity.setDurationPosition(0);
        seekBar.setProgress(0);
        currentTimeView.setText(TextFormatUtil.formatClock(0));
        durationView.setText(TextFormatUtil.formatClock(0));
        videoEntity.setVideoState(3);
    }

    @Override
    public void onClick(View v) {
        // The play button does not start or pause playback itself; it asks the listener for the
        // current state and shows the pause icon only for Started, the play icon for every other
        // state, null included.
        int i = v.getId();
        if (i == R.id.article_video_play_or_pause_button) {
            if (controllerListener == null) {
                return;
            }
            PlayerState state = controllerListener.getPlayState();
            if (state == PlayerState.Started) {
                playIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
            } else if (state == PlayerState.Paused) {
                playIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
            } else {
                playIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
            }

        } else if (i == R.id.screen_or_small_bt) {
            if (controllerListener != null) {
                controllerListener.onScreenButtonClick();
            }

        }
    }

    public void showPauseIcon() {
        playIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
    }

    /**
     * Only user drags are handled: the elapsed label follows the thumb and onUserSeeking fires on
     * every step, in addition to the call at touch start.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (controllerListener == null) {
            return;
        }
        if (fromUser) {
            currentTimeView.setText(TextFormatUtil.formatClock(progress));
            controllerListener.onUserSeeking();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (controllerListener == null) {
            return;
        }
        controllerListener.onUserSeeking();
    }

    /**
     * The seek is committed only when the drag ends: the final progress goes into the entity and
     * then to seekTo. Without an entity or listener the drag is dropped and the thumb stays where
     * it was released until the next updateProgress.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoEntity == null) {
            return;
        }
        if (controllerListener == null) {
            return;
        }
        int currentProgress = seekBar.getProgress();
        videoEntity.setCurrentPosition(currentProgress);
        videoEntity.setProgress(currentProgress);
        controllerListener.seekTo(currentProgress);
    }
}
