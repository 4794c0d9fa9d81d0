/*
 * Renders one audio entry as a list row with a state button, a bold title, a seek bar and elapsed
 * and total time labels, and keeps the row and its AudioEntity in step. setPlayerManager must be
 * called before the state setters do anything, because each returns early without both a manager
 * and an entry. setAudioInfo binds an entry and restores its stored progress, times and state.
 * updateProgress then pushes position and duration in and writes them back to the entry. Button
 * taps and seek-bar drags call into AliyunPlayerManager to play, pause, seek, and stop or
 * reschedule its progress updates.
 */
package com.calrelia.app.view.article;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.service.entity.article.AudioEntity;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.article.manager.AliyunPlayerManager;

/**
 * The row is its own click and seek-bar listener, so all input arrives in onClick and the three
 * SeekBar callbacks.
 */
public class AutioView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Its tag is the only record of which of the two states the row shows. onStateButtonClick and
     * onStopTrackingTouch unbox it as an Integer, and initViews sets it, so that read never sees
     * null.
     */
    private RelativeLayout stateButton;

    private ImageView stateIcon;

    /**
     * These two values are compared both against the button tag and against AudioEntity.getState
     * in setAudioInfo, so they must match the values the entry stores.
     */
    public static final int STATE_PLAYING = 1;

    public static final int STATE_PAUSED = 2;

    private TextView titleView;
    private TextView currentTimeView, durationView;
    private SeekBar seekBar;
    /**
     * The bound entry is written back on state changes, progress updates, seeks and reset, so
     * binding the same entry again restores what the row last showed.
     */
    private AudioEntity audioInfo;

    private ScreenAdapter sizeHelper;

    /**
     * Null until setPlayerManager runs; while it is null, the state setters and the seek callbacks
     * return early.
     */
    private AliyunPlayerManager playerManager;

    public AutioView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        sizeHelper = new ScreenAdapter(getContext());
        this.setBackgroundColor(Color.rgb(250, 250, 250));
        // The row sets RecyclerView params on itself, so it is the item view and carries its own
        // margins without a wrapper.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(120));
        layoutParams.leftMargin = sizeHelper.toPxWidth(30);
        layoutParams.rightMargin = sizeHelper.toPxWidth(30);
        layoutParams.topMargin = sizeHelper.toPxHeight(20);
        layoutParams.bottomMargin = sizeHelper.toPxHeight(20);
        setLayoutParams(layoutParams);

        stateButton = new RelativeLayout(getContext());
        // The id is used twice: contentLayout is placed RIGHT_OF it, and onClick matches it to
        // route the tap.
        stateButton.setId(R.id.article_audio_state_button);
        // Starts in STATE_PLAYING with the pause icon, the same tag and icon that setPlayingState
        // sets.
        stateButton.setTag(STATE_PLAYING);
        stateButton.setBackgroundResource(R.drawable.article_audio_state_button_bg);
        LayoutParams buttonParams = new LayoutParams(
                sizeHelper.toPxWidth(80), sizeHelper.toPxWidth(80));
        buttonParams.addRule(CENTER_VERTICAL);
        buttonParams.leftMargin = sizeHelper.toPxWidth(20);
        stateButton.setLayoutParams(buttonParams);
        addView(stateButton);

        stateIcon = new ImageView(getContext());
        stateIcon.setBackgroundResource(R.drawable.icon_article_audio_state_pause_bg);
        LayoutParams stateIconParams = new LayoutParams(
                sizeHelper.toPxWidth(40), sizeHelper.toPxWidth(40));
        stateIconParams.addRule(CENTER_IN_PARENT);
        stateIcon.setLayoutParams(stateIconParams);
        stateButton.addView(stateIcon);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(CENTER_VERTICAL);
        layoutParams1.addRule(RIGHT_OF, R.id.article_audio_state_button);
        layoutParams1.leftMargin = sizeHelper.toPxWidth(10);
        contentLayout.setLayoutParams(layoutParams1);
        addView(contentLayout);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.rgb(33,33,33));
        titleView.setTextSize(sizeHelper.toPxFont(28));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = sizeHelper.toPxWidth(20);
        titleView.setLayoutParams(titleParams);
        contentLayout.addView(titleView);
        titleView.getPaint().setFakeBoldText(true);

        // View.inflate with a null root leaves the XML root's layout params unapplied, so the
        // params built here are the ones that take effect.
        seekBar = (SeekBar) inflate(getContext(), R.layout.article_audio_seek_bar, null);
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, sizeHelper.toPxHeight(50));
        seekBarParams.gravity = Gravity.CENTER_VERTICAL;
        // The negative left and top margins pull the bar left and up toward the title, and
        // timesLayout below also uses a negative top margin, so the title, bar and time rows
        // overlap vertically.
        seekBarParams.leftMargin = -sizeHelper.toPxWidth(10);
        seekBarParams.topMargin = -sizeHelper.toPxHeight(10);
        seekBar.setLayoutParams(seekBarParams);
        contentLayout.addView(seekBar);

        RelativeLayout timesLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams timesLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        timesLayoutParams.leftMargin = sizeHelper.toPxWidth(20);
        timesLayoutParams.rightMargin = sizeHelper.toPxWidth(30);
        timesLayoutParams.topMargin = -sizeHelper.toPxHeight(15);
        timesLayout.setLayoutParams(timesLayoutParams);
        contentLayout.addView(timesLayout);

        currentTimeView = new TextView(getContext());
        currentTimeView.setTextSize(sizeHelper.toPxFont(20));
        currentTimeView.setTextColor(Color.rgb(158,158,158));
        currentTimeView.setSingleLine();
        LayoutParams currentTimeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentTimeParams.addRule(ALIGN_PARENT_LEFT);
        currentTimeView.setLayoutParams(currentTimeParams);
        timesLayout.addView(currentTimeView);

        durationView = new TextView(getContext());
        durationView.setTextSize(sizeHelper.toPxFont(20));
        durationView.setTextColor(Color.rgb(158,158,158));
        durationView.setSingleLine();

        LayoutParams durationParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationParams.addRule(ALIGN_PARENT_RIGHT);
        durationView.setLayoutParams(durationParams);

        timesLayout.addView(durationView);

        seekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));
        stateButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setPlayerManager(AliyunPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    /**
     * Used by setAudioInfo for both null and non-null entries. Progress is zeroed in both cases.
     * On disable the labels are set to formatClock(0) and hidden; on enable they are only made
     * visible, and setAudioInfo fills them afterwards.
     */
    private void setControlsEnabled(boolean enabled) {
        stateButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        seekBar.setProgress(0);
        if (!enabled) {
            // setPlayingState changes nothing unless an entry and a manager are present. A null
            // bind does not clear audioInfo, so this acts on the previously bound entry, if there
            // is one.
            setPlayingState();
            currentTimeView.setText(TextFormatUtil.formatClock(0));
            durationView.setText(TextFormatUtil.formatClock(0));
            currentTimeView.setVisibility(View.INVISIBLE);
            durationView.setVisibility(View.INVISIBLE);
        } else {
            currentTimeView.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null entry disables the row and returns without replacing the held entry. Otherwise the
     * stored values drive the display. For example, position 0 with duration 90000 hides the
     * elapsed label, shows formatClock(90000) as the total, and puts the bar at getProgress out of
     * a max of 90000.
     */
    public void setAudioInfo(AudioEntity audioInfo) {
        if (audioInfo == null) {
            setControlsEnabled(false);    // disable all controls
            return;
        } else {
            setControlsEnabled(true);    // enable other controls
        }
        this.audioInfo = audioInfo;
        titleView.setText(this.audioInfo.getTitle());
        // Max is set from the stored duration first, so this value is not clamped to the max left
        // from the layout or the last updateProgress.
        seekBar.setMax(this.audioInfo.getDurationPosition());
        seekBar.setProgress(this.audioInfo.getProgress());
        if(this.audioInfo.getCurrentPosition() == 0){
            currentTimeView.setVisibility(View.INVISIBLE);
            currentTimeView.setText(TextFormatUtil.formatClock(0));
        }else{
            currentTimeView.setVisibility(View.VISIBLE);
            currentTimeView.setText(TextFormatUtil.formatClock(this.audioInfo.getCurrentPosition()));
        }
        if(this.audioInfo.getDurationPosition() == 0){
            durationView.setVisibility(View.INVISIBLE);
            durationView.setText(TextFormatUtil.formatClock(0));
        }else{
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(TextFormatUtil.formatClock(this.audioInfo.getDurationPosition()));
        }
        // A state other than the two constants leaves the tag and icon unchanged, so a reused row
        // keeps whatever it showed before.
        switch (audioInfo.getState()) {
            case STATE_PLAYING:
                setPlayingState();
                break;
            case STATE_PAUSED:
                setPausedState();
                break;
        }
    }

    /**
     * Makes the same tag and icon change as setPlayingState but does not write the state into the
     * entry, so a later setAudioInfo of that entry restores its stored state instead.
     */
    public void showPlayingIcon() {
        if (this.audioInfo == null) {
            return;
        }

        if (playerManager == null) {
            return;
        }

        stateButton.setTag(STATE_PLAYING);
        stateIcon.setBackgroundResource(R.drawable.icon_article_audio_state_pause_bg);
    }

    /**
     * Both state setters update the tag, the icon and the entry together. Without an entry or a
     * manager they return before touching anything, including the icon.
     */
    private void setPlayingState() {
        if (this.audioInfo == null) {
            return;
        }
        if (playerManager == null) {
            return;
        }
        stateButton.setTag(STATE_PLAYING);
        stateIcon.setBackgroundResource(R.drawable.icon_article_audio_state_pause_bg);
        if (audioInfo != null) {
            audioInfo.setState(STATE_PLAYING);
        }
    }

    public void setPausedState() {
        if (this.audioInfo == null) {
            return;
        }

        if (playerManager == null) {
            return;
        }
        stateButton.setTag(STATE_PAUSED);
        stateIcon.setBackgroundResource(R.drawable.icon_article_audio_state_start_bg);
        if (audioInfo != null) {
            audioInfo.setState(STATE_PAUSED);
        }
    }

    /**
     * The tag decides the action. In STATE_PLAYING the row switches to STATE_PAUSED and hands this
     * view and the entry to playAudio. In STATE_PAUSED it switches back only when pauseIfPlaying
     * returns true, so a false result leaves the icon as it is.
     */
    private void onStateButtonClick() {
        switch ((Integer) stateButton.getTag()) {
            case STATE_PLAYING:
                setPausedState();
                playerManager.playAudio(this, audioInfo);
                break;
            case STATE_PAUSED:
                if (playerManager.pauseIfPlaying()) {
                    setPlayingState();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_audio_state_button:
                onStateButtonClick();
                break;
        }
    }

    /**
     * Max is always set before progress, so a new position beyond the old max is not clamped.
     * Position and duration are saved to the entry only when positive, while progress is saved
     * every time. For example, updateProgress(0, 0) hides both labels, keeps the stored positions,
     * and zeroes both the bar and the entry's progress.
     */
    public void updateProgress(int progress, int duration) {
        if (this.audioInfo == null) {
            return;
        }
        if(progress == 0){
            currentTimeView.setVisibility(View.INVISIBLE);
        }else{
            currentTimeView.setVisibility(View.VISIBLE);
        }
        if(duration == 0){
            durationView.setVisibility(View.INVISIBLE);
        }else{
            durationView.setVisibility(View.VISIBLE);
        }
        if (progress > 0) {
            audioInfo.setCurrentPosition(progress);
        }
        if (duration > 0) {
            audioInfo.setDurationPosition(duration);
        }
        audioInfo.setProgress(progress);
        seekBar.setMax(duration);
        seekBar.setProgress(progress);

        currentTimeView.setText(TextFormatUtil.formatClock(progress));
        durationView.setText(TextFormatUtil.formatClock(duration));
    }


    /**
     * reset audio view to the beginning
     */
    public void reset() {
        // The button returns to STATE_PLAYING before the entry is cleared, because setPlayingState
        // needs the entry (and the manager) present to change anything.
        restorePlayingState();
        if (audioInfo != null) {
            audioInfo.setCurrentPosition(0);
            audioInfo.setProgress(0);
            audioInfo.setDurationPosition(0);
        }
        // Only progress is zeroed; the bar's max keeps the last duration until the next setMax.
        seekBar.setProgress(0);
        currentTimeView.setText(TextFormatUtil.formatClock(0));
        durationView.setText(TextFormatUtil.formatClock(0));
        currentTimeView.setVisibility(View.INVISIBLE);
        durationView.setVisibility(View.INVISIBLE);
    }

    /**
     * Public route to setPlayingState for outside callers; it also writes STATE_PLAYING into the
     * bound entry.
     */
    public void restorePlayingState() {
        setPlayingState();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Also runs for programmatic changes, such as setProgress from updateProgress and
        // setAudioInfo. Any progress change with a manager present therefore stops progress
        // updates, while only user drags rewrite the elapsed label.
        if (playerManager == null) {
            return;
        }
        playerManager.stopProgressUpdates();
        if (fromUser) {
            currentTimeView.setText(TextFormatUtil.formatClock(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (playerManager == null) {
            return;
        }
        playerManager.stopProgressUpdates();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.audioInfo == null) {
            return;
        }

        // in this state the bar snaps back to the stored progress instead of seeking
        if ((int) (stateButton.getTag()) == STATE_PLAYING) {
            seekBar.setProgress(this.audioInfo.getProgress());
            return;
        }
        // Progress updates are rescheduled before seeking. The dragged value is stored in the
        // entry so that a rebind restores it even before the next updateProgress.
        if (playerManager == null) {
            return;
        }
        playerManager.scheduleProgress();

        int progress = seekBar.getProgress();
        audioInfo.setProgress(progress);
        playerManager.seekTo(progress);
    }
}
