/*
 * Builds, entirely in code, a full-screen overlay for when playback finishes: a dimmed backdrop, a
 * close button in the top-left corner and a horizontal row with a replay tile and a share tile.
 * Construction ends by hiding the overlay, so callers must call show() to display it and hide() to
 * dismiss it. Each of the three tappable views reports through onClick, which matches the view id
 * and forwards the tap to the single registered OnPlayerCompletionListener. The button row is
 * placed again when the orientation changes, and the overlay consumes every touch, so nothing
 * beneath it reacts while it is visible.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;

public class PlayBackPlayerCompletionView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives close, replay and share taps; it may stay null, and then every tap is ignored.
     */
    private OnPlayerCompletionListener listener;

    /**
     * Field initializers run after super(context) returns, so getContext() is already set here;
     * the adapter turns design units into pixels for every size and margin below.
     */
    private ScreenAdapter scaleUtil = new ScreenAdapter(getContext());
    /**
     * Kept as a field so onConfigurationChanged can replace its layout params after construction.
     */
    private LinearLayout buttonContainer;

    public PlayBackPlayerCompletionView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // Fills the parent, so the overlay covers the whole player area.
        LayoutParams viewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(viewParam);

        ImageView backgroundView = new ImageView(getContext());
        // The alpha is integer arithmetic: 255 * 80 / 100 = 204, which gives black at about 80
        // percent opacity.
        backgroundView.setBackgroundColor(Color.argb(255 * 80 / 100, 0x00, 0x00, 0x00));
        backgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(backgroundView);


        //关闭按钮
        ImageView prepareClose = new ImageView(getContext());
        // onClick switches on this id, so it must match the case label there.
        prepareClose.setId(R.id.player_prepared_close);
        prepareClose.setBackgroundResource(R.drawable.icon_player_close_bg);
        LayoutParams params = new LayoutParams(scaleUtil.toPxWidth(80), scaleUtil.toPxWidth(80));
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(ALIGN_PARENT_TOP);
        params.leftMargin = scaleUtil.toPxWidth(20);
        // The top margin equals the status bar height, so the button sits just below the bar
        // instead of under it.
        params.topMargin = BarUtils.getStatusBarHeight();
        prepareClose.setLayoutParams(params);
        addView(prepareClose);

        //item界面

        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The first placement reads the current screen orientation; onConfigurationChanged applies
        // the same two layouts later from the new configuration.
        if (ScreenUtils.isPortrait()) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            // In portrait the row is centered horizontally and pushed down by 300 design units of
            // height; the landscape branch centers it both ways.
            layoutParams.topMargin = (scaleUtil.toPxHeight(300));
            buttonContainer.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            buttonContainer.setLayoutParams(layoutParams);
        }
        addView(buttonContainer);

        //重新播放
        RelativeLayout reset = new RelativeLayout(getContext());
        reset.setId(R.id.player_reset);
        reset.setBackgroundResource(R.drawable.player_prepared_loading_bg);
        // Both sides use toPxWidth, so the tile stays square whatever the screen's aspect ratio.
        LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(scaleUtil.toPxWidth(160), scaleUtil.toPxWidth(160));
        pars.gravity = Gravity.CENTER_VERTICAL;
        reset.setLayoutParams(pars);
        buttonContainer.addView(reset);

        //重新播放内容
        LinearLayout resetItem = new LinearLayout(getContext());
        resetItem.setOrientation(LinearLayout.VERTICAL);
        LayoutParams resetItemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon-and-title column is centered inside the square tile.
        resetItemParams.addRule(CENTER_IN_PARENT);
        resetItem.setLayoutParams(resetItemParams);
        reset.addView(resetItem);

        ImageView resetIcon = new ImageView(getContext());
        resetIcon.setBackgroundResource(R.drawable.icon_player_reset_bg);
        LinearLayout.LayoutParams reseticonParams = new LinearLayout.LayoutParams(scaleUtil.toPxWidth(48), scaleUtil.toPxWidth(48));
        reseticonParams.gravity = Gravity.CENTER_HORIZONTAL;
        resetIcon.setLayoutParams(reseticonParams);
        resetItem.addView(resetIcon);

        TextView resetTitle = new TextView(getContext());
        resetTitle.setTextColor(Color.WHITE);
        resetTitle.setTextSize(scaleUtil.toPxFont(28));
        resetTitle.setText(getContext().getString(R.string.player_reset_title));
        LinearLayout.LayoutParams resetTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        resetTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        resetTitleParams.topMargin = scaleUtil.toPxHeight(10);
        resetTitle.setLayoutParams(resetTitleParams);
        resetItem.addView(resetTitle);

        //分享

        RelativeLayout shared = new RelativeLayout(getContext());
        shared.setId(R.id.player_shared);
        shared.setBackgroundResource(R.drawable.player_prepared_loading_bg);
        LinearLayout.LayoutParams sharedParams = new LinearLayout.LayoutParams(scaleUtil.toPxWidth(160), scaleUtil.toPxWidth(160));
        sharedParams.gravity = Gravity.CENTER_VERTICAL;
        // This 30-unit left margin is the only gap between the replay tile and the share tile.
        sharedParams.leftMargin = scaleUtil.toPxWidth(30);
        shared.setLayoutParams(sharedParams);
        buttonContainer.addView(shared);

        LinearLayout sharedItem = new LinearLayout(getContext());
        sharedItem.setOrientation(LinearLayout.VERTICAL);
        LayoutParams sharedItemItemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sharedItemItemParams.addRule(CENTER_IN_PARENT);
        sharedItem.setLayoutParams(sharedItemItemParams);
        shared.addView(sharedItem);

        ImageView sharedIcon = new ImageView(getContext());
        sharedIcon.setBackgroundResource(R.drawable.icon_player_sheared_bg);
        LinearLayout.LayoutParams sharedIconParams = new LinearLayout.LayoutParams(scaleUtil.toPxWidth(48), scaleUtil.toPxWidth(48));
        sharedIconParams.gravity = Gravity.CENTER_HORIZONTAL;
        sharedIcon.setLayoutParams(sharedIconParams);
        sharedItem.addView(sharedIcon);

        TextView sharedTitle = new TextView(getContext());
        sharedTitle.setTextColor(Color.WHITE);
        sharedTitle.setTextSize(scaleUtil.toPxFont(28));
        sharedTitle.setText(getContext().getString(R.string.player_shared_title));
        LinearLayout.LayoutParams sharedTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sharedTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        sharedTitleParams.topMargin = scaleUtil.toPxHeight(10);
        sharedTitle.setLayoutParams(sharedTitleParams);
        sharedItem.addView(sharedTitle);

        // All three views share this one listener, so onClick must tell them apart by id.
        prepareClose.setOnClickListener(this);
        reset.setOnClickListener(this);
        shared.setOnClickListener(this);
        // The overlay starts GONE; nothing is visible until show() is called.
        hide();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each case returns early when no listener is registered; any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.player_prepared_close:
                if (null == listener) {
                    return;
                }
                listener.onClose();
                break;
            case R.id.player_reset:

                if (null == listener) {
                    return;
                }
                listener.onReset();
                break;
            case R.id.player_shared:
                if (null == listener) {
                    return;
                }
                listener.onShare();
                break;
            default:
                break;
        }
    }

    public void setOnPlayerCompletionListener(OnPlayerCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only ORIENTATION_PORTRAIT gets the layout with a top offset; every other value,
        // including undefined or square, gets the centered one. New params replace the old ones,
        // so the rule from the previous orientation does not linger.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.topMargin = (scaleUtil.toPxHeight(300));
            buttonContainer.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            buttonContainer.setLayoutParams(layoutParams);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch on the overlay, so taps outside the buttons do not
        // fall through to the player below.
        return true;
    }

    /**
     * Callbacks raised from onClick, one for each of the three buttons.
     */
    public interface OnPlayerCompletionListener {
        void onReset();

        void onShare();

        void onClose();
    }
}
