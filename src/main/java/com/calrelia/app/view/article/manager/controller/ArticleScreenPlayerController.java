/*
 * Video control overlay with a definition picker: a centered play/pause button, a bottom bar of
 * elapsed time, a weighted seek bar, duration, a definition label and a screen-mode button, plus a
 * fading definition list anchored above the bar's right end. The host feeds state in through
 * updatePlayback, updateProgress, setPlayState and the definition setters. User actions go out
 * through PlayerControl, except the screen-mode button, which posts an EventBus Message instead.
 * The definition list's intended visibility lives in its view tag; toggleDefinitionList flips the
 * tag at once while the fade and the GONE/VISIBLE switch follow through animation callbacks.
 */
package com.calrelia.app.view.article.manager.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.github.florent37.viewanimator.AnimationListener;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;
import com.calrelia.app.view.article.manager.PlayerControl;
import com.calrelia.app.view.player.controller.DefinitionListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleScreenPlayerController extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * View-tag values for whether the definition list is meant to be shown; getDefiintionIsShow
     * and toggleDefinitionList read these instead of the view's visibility, which lags behind
     * during a fade.
     */
    private static final int TAG_SHOWN = 5;
    private static final int TAG_HIDDEN = 6;

    private ScreenAdapter sizeUtil;

    private RelativeLayout playButtonLayout;

    private ImageView playIcon;

    private TextView durationView;

    private TextView currentTimeView;

    private SeekBar seekBar;

    private TextView definitionButton;

    private ImageView screenButton;

    private DefinitionListView definitionList;

    private PlayerControl listener;


    /**
     * Takes the list out of layout and touch handling once the fade-out ends; until then it stays
     * visible so the fade can be seen.
     */
    private AnimationListener.Stop hideListAnimator = new AnimationListener.Stop() {

        @Override
        public void onStop() {
            definitionList.setVisibility(GONE);
        }
    };

    /**
     * The list starts GONE with alpha 0, so it must turn VISIBLE at the start of the fade-in for
     * the animation to show.
     */
    private AnimationListener.Start showListAnimator = new AnimationListener.Start() {
        @Override
        public void onStart() {
            definitionList.setVisibility(VISIBLE);
        }
    };

    public ArticleScreenPlayerController(Context context) {
        super(context);
        initViews();
    }

    public void setControllListener(PlayerControl listener) {
        this.listener = listener;
    }

    private void initViews() {
        sizeUtil = new ScreenAdapter(getContext());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams buttonLayoutParams = null;
        LayoutParams iconLayoutParams = null;
        LayoutParams bottomLayoutParams = null;
        LinearLayout.LayoutParams currentLayoutParams = null;
        LinearLayout.LayoutParams seekBarLayoutParams = null;
        LinearLayout.LayoutParams definitionLayoutParams = null;
        LinearLayout.LayoutParams screenLayoutParams = null;
        LayoutParams layoutParams = null;
        LinearLayout.LayoutParams durationLayoutParams = null;
        playButtonLayout = new RelativeLayout(getContext());
        playButtonLayout.setId(R.id.article_screen_palyer_or_pause_button);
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
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setBackgroundResource(R.drawable.icon_player_view_bottom_seek_bg);
        bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(80));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom.setLayoutParams(bottomLayoutParams);
        addView(bottom);
        currentTimeView = new TextView(getContext());
        currentTimeView.setId(R.id.current_timer);
        currentTimeView.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        currentTimeView.setTextSize(sizeUtil.toPxFont(24));
        currentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        currentLayoutParams.leftMargin = sizeUtil.toPxWidth(20);
        currentTimeView.setLayoutParams(currentLayoutParams);
        bottom.addView(currentTimeView);
        seekBar = (SeekBar) View.inflate(getContext(), R.layout.player_seek_bar, null);
        seekBar.setPadding(sizeUtil.toPxWidth(20), 0, sizeUtil.toPxWidth(10), 0);
        seekBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizeUtil.toPxHeight(60));
        seekBarLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        seekBarLayoutParams.topMargin = sizeUtil.toPxHeight(3);
        // A weight of 1 lets the seek bar take whatever width the clock, duration, definition
        // label and screen button leave in the horizontal bar.
        seekBarLayoutParams.weight = 1;
        seekBar.setLayoutParams(seekBarLayoutParams);
        bottom.addView(seekBar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.player_bottom_seek_thumb));
        durationView = new TextView(getContext());
        durationView.setTextColor(Color.rgb(0xf6, 0xf6, 0xf6));
        durationView.setTextSize(sizeUtil.toPxFont(24));
        durationLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationLayoutParams.leftMargin = sizeUtil.toPxWidth(10);
        durationLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        durationView.setLayoutParams(durationLayoutParams);
        bottom.addView(durationView);
        definitionButton = new TextView(getContext());
        definitionButton.setId(R.id.definition_button);
        definitionButton.setTextColor(Color.WHITE);
        definitionButton.setTextSize(sizeUtil.toPxFont(28));
        definitionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        definitionLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        definitionLayoutParams.leftMargin = sizeUtil.toPxWidth(30);
        definitionButton.setLayoutParams(definitionLayoutParams);
        bottom.addView(definitionButton);
        screenButton = new ImageView(getContext());
        screenButton.setId(R.id.screen_or_small_bt);
        screenButton.setBackgroundResource(R.drawable.icon_player_small_button_bg);
        screenLayoutParams = new LinearLayout.LayoutParams(sizeUtil.toPxWidth(46), sizeUtil.toPxWidth(46));
        screenLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        screenLayoutParams.leftMargin = sizeUtil.toPxWidth(30);
        screenLayoutParams.rightMargin = sizeUtil.toPxWidth(30);
        screenButton.setLayoutParams(screenLayoutParams);
        bottom.addView(screenButton);
        // The list starts hidden in every sense: tag TAG_HIDDEN, alpha 0, GONE and clicks off,
        // which is the state toggleDefinitionList expects before a fade-in. A bottom margin of 84
        // places it just above the bar, whose height is 80 in the same units.
        definitionList = new DefinitionListView(getContext());
        definitionList.setTag(TAG_HIDDEN);

        layoutParams = new LayoutParams(sizeUtil.toPxWidth(160),  LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = sizeUtil.toPxHeight(84);
        layoutParams.rightMargin = sizeUtil.toPxWidth(58);
        definitionList.setLayoutParams(layoutParams);
        addView(definitionList);
        definitionList.setAlpha(0);
        definitionList.setVisibility(GONE);
        definitionList.setClickEnable(false);
        // definitionListener is a field declared further down, but field initializers run before
        // the constructor body calls initViews, so it is already set here.
        definitionList.setListener(definitionListener);
        playButtonLayout.setOnClickListener(this);

        definitionButton.setOnClickListener(this);

        screenButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);


        currentTimeView.setText(TextFormatUtil.formatClock(0));
        durationView.setText(TextFormatUtil.formatClock(0));

        // The definition label starts with a fixed literal until setDefinitionTitle or
        // setDefinition replaces it.
        definitionButton.setText("标清");
        
    }

    /**
     * Full refresh from the player: icon, both clocks and seek range. Max is set before progress
     * so a longer new duration does not clamp the position to the old max; the resulting
     * onProgressChanged has fromUser false and is ignored.
     */
    public void updatePlayback(PlayerState state, int currentTime, int duration) {
        setPlayState(state);
        currentTimeView.setText(TextFormatUtil.formatClock(currentTime));

        durationView.setText(TextFormatUtil.formatClock(duration));

        seekBar.setMax(duration);
        seekBar.setProgress(currentTime);
    }

    /**
     * Ignored until updatePlayback has set a positive max, for example before the duration is
     * known. With notNeed true only the elapsed label changes and the thumb stays put; with false
     * both move.
     */
    public void updateProgress(int currentProgress, boolean notNeed) {
        int max = seekBar.getMax();
        if (max <= 0) {
            return;
        }
        if (!notNeed) {
            seekBar.setProgress(currentProgress);
        }
        currentTimeView.setText(TextFormatUtil.formatClock(currentProgress));
    }

    /**
     * Started shows the pause icon and Paused the play icon; null and other states leave it
     * unchanged.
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

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButtonLayout.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        definitionButton.setEnabled(enabled);
        screenButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The play button only refreshes its icon from listener.getState(); a null listener or
        // state, or any state other than Started or Paused, leaves the icon unchanged.
        if (i == R.id.article_screen_palyer_or_pause_button) {
            if (listener == null) {
                return;
            }
            PlayerState state = listener.getState();
            if (state == null) {
                return;
            }
            if (state == PlayerState.Started) {
                playIcon.setBackgroundResource(R.drawable.icon_player_controller_pause_bg);
            } else if (state == PlayerState.Paused) {
                playIcon.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
            }

        } else if (i == R.id.definition_button) {
            // The definition button hands off to the listener's onRelease instead of toggling the
            // list here.
            if (listener != null) {
                listener.onRelease();
            }

        } else if (i == R.id.screen_or_small_bt) {
            // The screen-mode button needs no listener: it posts a Message whose what code marks
            // the request for EventBus subscribers.
            Message message = new Message();
            message.what = 0x21A;
            EventBus.getDefault().post(message);

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener == null) {
            return;
        }
        // User drags move the elapsed label and call onPrepared on every step, after the call at
        // touch start; programmatic updates arrive with fromUser false and are skipped.
        if (fromUser) {
            currentTimeView.setText(TextFormatUtil.formatClock(progress));
            listener.onPrepared();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener == null) {
            return;
        }
        listener.onPrepared();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener == null) {
            return;
        }
        // The seek is committed only on release: the label shows the final progress and seekTo
        // receives it. No position is stored here, so the next updatePlayback or updateProgress
        // decides what the bar shows.
        int currentProgress = seekBar.getProgress();
        currentTimeView.setText(TextFormatUtil.formatClock(currentProgress));
        listener.seekTo(currentProgress);
    }

    /**
     * Reports the intended state from the tag, so it turns true as soon as a fade-in starts and
     * false as soon as a fade-out starts; a tag other than the two constants counts as hidden.
     */
    public boolean getDefiintionIsShow() {
        Integer tag = (Integer) definitionList.getTag();
        switch (tag) {
            case ArticleScreenPlayerController.TAG_HIDDEN:
                return false;

            case ArticleScreenPlayerController.TAG_SHOWN:
                return true;
        }
        return false;
    }

    /**
     * Hidden starts the fade-in, made VISIBLE at its start, and enables clicks; shown starts the
     * fade-out, made GONE at its end, and disables them. The tag changes immediately, so a second
     * call during a fade reverses it.
     */
    public void toggleDefinitionList() {
        Integer tag = (Integer) definitionList.getTag();
        switch (tag) {
            case ArticleScreenPlayerController.TAG_HIDDEN:
                AnimationHelper.fadeInWithListener(definitionList, showListAnimator);
                definitionList.setTag(ArticleScreenPlayerController.TAG_SHOWN);
                definitionList.setEnabled(true);
                definitionList.setClickEnable(true);
                break;

            case ArticleScreenPlayerController.TAG_SHOWN:
                AnimationHelper.fadeOutWithListener(definitionList, hideListAnimator);
                definitionList.setTag(ArticleScreenPlayerController.TAG_HIDDEN);
                definitionList.setEnabled(false);
                definitionList.setClickEnable(false);
                break;

            default:
                break;
        }
    }

    public void setDefinitionTitle(DefinitionEntity definition) {
        // A null definition falls back to the title from the string resource.
        if (definition == null) {
            definitionButton.setText(R.string.definition_self_title);
            return;
        }
        definitionButton.setText(definition.getName());
    }
    public void setDefinitionDatasList(List<DefinitionEntity> definitionDatasList) {
        // A null or empty list is ignored and the previous entries stay.
        if (definitionDatasList == null || definitionDatasList.size() == 0) {
            return;
        }
        definitionList.setDatas(definitionDatasList);
    }
    /**
     * Sets the title and entries and then toggles the list, so it opens if hidden and closes if
     * shown. Invalid input only resets the title and leaves the list alone.
     */
    public void setDefinition(DefinitionEntity definition, List<DefinitionEntity> definitionDatasList) {
        if (definition == null || definitionDatasList == null || definitionDatasList.size() == 0) {
            definitionButton.setText(R.string.definition_self_title);
            return;
        }
        definitionButton.setText(definition.getName());
        definitionList.setDatas(definitionDatasList);
        toggleDefinitionList();
    }

    private DefinitionListView.DefinitionSelectListener definitionListener = new DefinitionListView.DefinitionSelectListener() {

        @Override
        public void onDisabledClick() {
            toggleDefinitionList();
        }

        @Override
        public void onDefinitionSelected(DefinitionEntity definition) {
            // The list is toggled first, so it closes even when the choice is null or unchanged. A
            // definition whose type equals the one stored in ConfigStore counts as already active,
            // so changeDefinition is not called.
            toggleDefinitionList();
            if (definition == null) {
                return;
            }
            int definitionType = ConfigStore.getInstance().getDefinition(getContext());
            if (definition.getType() == definitionType) {
                return;
            }
            if (listener != null) {
                listener.changeDefinition(definition);
            }
        }
    };
}
