/*
 * Builds a vertical feedback panel for player swipes: an icon above a bold clock text and a thin
 * progress bar, with icon and text shown one at a time. The panel starts fully transparent and
 * tagged hidden. The showTitleProgress, showVolume and showBrightness calls pick the layout, fade
 * the panel in only when the tag says hidden, then write the new values. hideIfShowing fades it
 * out again. The view's own tag holds this shown or hidden state, so it must not be reused for
 * anything else.
 */
package com.calrelia.app.view.player.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrelia.app.R;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.util.TextFormatUtil;

/**
 *
 * DESC   :   视频播放器的画面中的  上下左右滑动的 ui，均是自定义绘制
 *
 */
public class PlayerMenuView extends LinearLayout {

    /**
     * Values kept in the view's tag; isShowing compares against STATE_SHOWN.
     */
    private static final int STATE_SHOWN = 1;

    private static final int STATE_HIDDEN = 2;

    private ScreenAdapter screenAdapter;

    private ImageView brightnessImg;

    private ProgressBar progressBar;

    private TextView title;

    public PlayerMenuView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setFocusable(false);
        setEnabled(false);
        screenAdapter = new ScreenAdapter(getContext());
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        LayoutParams layoutParams = new LayoutParams(screenAdapter.toPxWidth(286), screenAdapter.toPxHeight(148));
        setLayoutParams(layoutParams);

        brightnessImg = new ImageView(getContext());
        brightnessImg.setBackgroundResource(R.drawable.icon_player_brightness_bg);
        // Both sides come from toPxWidth, so the icon stays square whatever the height scale.
        layoutParams = new LayoutParams(screenAdapter.toPxWidth(60), screenAdapter.toPxWidth(60));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = screenAdapter.toPxHeight(26);
        brightnessImg.setLayoutParams(layoutParams);
        addView(brightnessImg);

        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(screenAdapter.toPxFont(40));
        title.setSingleLine();
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = screenAdapter.toPxHeight(30);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(layoutParams);
        addView(title);

        title.getPaint().setFakeBoldText(true);

        // Inflated with no parent, so it has no layout params of its own and the ones below alone
        // set its 200 by 6 size.
        progressBar = (ProgressBar) inflate(getContext(), R.layout.player_menu_progress, null);
        layoutParams = new LayoutParams(screenAdapter.toPxWidth(200), screenAdapter.toPxHeight(6));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = screenAdapter.toPxHeight(28);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);

        // Icon mode is the starting layout: the title stays GONE until showTitleMode.
        title.setVisibility(GONE);

        setAlpha(0);
        // Set in the constructor, so the cast in isShowing never meets a null tag.
        setTag(STATE_HIDDEN);

    }

    private void hideMenu() {
        AnimationHelper.fadeOutMedium(this);
        setTag(STATE_HIDDEN);
    }

    private void showMenu() {
        AnimationHelper.fadeInMedium(this);
        setTag(STATE_SHOWN);
    }

    public boolean isShowing() {
        int state = (int) getTag();
        return state == STATE_SHOWN;
    }

    /**
     * 显示快进的文字
     */
    public void showTitleMode() {
        // Leaves the title visible and the icon GONE; the checks only skip setVisibility when a
        // view already has the wanted state.
        if (title.getVisibility() != VISIBLE) {
            title.setVisibility(VISIBLE);
        }
        if (brightnessImg.getVisibility() != GONE) {
            brightnessImg.setVisibility(GONE);
        }
    }

    /**
     * 显示亮度和音量
     */
    public void showBrightnessMode() {
        if (brightnessImg.getVisibility() != VISIBLE) {
            brightnessImg.setVisibility(VISIBLE);
        }
        if (title.getVisibility() != GONE) {
            title.setVisibility(GONE);
        }
    }

    /**
     * 显示快进的时间
     */
    public void showTitleProgress(int currentProgress, int progress) {
        showTitleMode();
        // Fades in only from the hidden state, so repeated calls during one swipe keep updating
        // values without restarting the animation.
        if (!isShowing()) {
            showMenu();
        }
        getTitle().setText(TextFormatUtil.formatClock(currentProgress));
        getProgressBar().setProgress(progress);
    }

    /**
     * 显示音量
     */
    public void showVolume(int progress) {
        showBrightnessMode();
        if (!isShowing()) {
            showMenu();
        }
        // Volume and brightness share one ImageView; only its background drawable tells them
        // apart.
        getBrightnessImg().setBackgroundResource(R.drawable.icon_player_menu_volume_bg);
        getProgressBar().setProgress(progress);
    }

    /**
     * 显示亮度
     */
    public void showBrightness(int progress) {
        showBrightnessMode();
        if (!isShowing()) {
            showMenu();
        }
        getBrightnessImg().setBackgroundResource(R.drawable.icon_player_brightness_bg);
        getProgressBar().setProgress(progress);
    }

    /**
     * 隐藏
     */
    public void hideIfShowing() {
        // Fades out only from the shown state, so calling it while already hidden starts no
        // animation.
        if (isShowing()) {
            hideMenu();
        }
    }

    public ImageView getBrightnessImg() {
        return brightnessImg;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTitle() {
        return title;
    }

}
