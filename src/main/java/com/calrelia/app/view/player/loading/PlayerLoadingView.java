/*
 * Centered square overlay with a white spinning indicator, shown and hidden by fading. Its state
 * lives in the view tag as STATE_SHOW or STATE_HIDE. show and hide return early when the view is
 * already in that state, so repeated calls do not restart the fade or the indicator.
 */
package com.calrelia.app.view.player.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrelia.app.R;
import com.calrelia.app.util.AnimationHelper;
import com.calrelia.app.util.ScreenAdapter;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class PlayerLoadingView extends RelativeLayout {

    public static final int STATE_SHOW = 300;
    public static final int STATE_HIDE = 301;

    private ScreenAdapter screenAdapter;
    private AVLoadingIndicatorView indicatorView;


    public PlayerLoadingView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Neither focusable nor clickable, so it takes no key focus and does not consume touches
        // meant for the views under it.
        setFocusable(false);
        setClickable(false);
        screenAdapter = new ScreenAdapter(getContext());
        setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
        // Both sides use toPxWidth so the box stays square at 160 units; the indicator inside is
        // 60.
        LayoutParams params = new LayoutParams(
                screenAdapter.toPxWidth(160),
                screenAdapter.toPxWidth(160)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        indicatorView = new AVLoadingIndicatorView(getContext());
        LayoutParams indicatorLayoutParams = new LayoutParams(
                screenAdapter.toPxWidth(60),
                screenAdapter.toPxWidth(60)
        );
        indicatorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        indicatorView.setLayoutParams(indicatorLayoutParams);
        addView(indicatorView);
        indicatorView.setIndicator(new BallSpinFadeLoaderIndicator());
        indicatorView.setIndicatorColor(Color.WHITE);
        // The tag must be set here because isLoading casts it to int and a missing tag would fail;
        // alpha 0 keeps the view hidden until the first show.
        setTag(STATE_HIDE);
        setAlpha(0F);
    }

    private void showLoading() {
        AnimationHelper.fadeInMedium(this);
        setTag(STATE_SHOW);
        if (indicatorView.getVisibility() != View.VISIBLE)
            indicatorView.setVisibility(View.VISIBLE);
        indicatorView.show();
    }

    private void hideLoading() {
        AnimationHelper.fadeOutMedium(this);
        setTag(STATE_HIDE);
        indicatorView.hide();
    }

    private boolean isLoading() {
        return (int) getTag() == STATE_SHOW;
    }

    public void show() {
        if (isLoading())
            return;
        showLoading();
    }

    public void hide() {
        if (!isLoading())
            return;
        hideLoading();
    }
}
