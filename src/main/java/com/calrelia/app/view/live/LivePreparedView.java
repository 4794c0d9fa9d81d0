/*
 * Implements a full-screen overlay for a live player that shows one state at a time: a no-wifi
 * prompt, a network error, a stream-over notice, a player error, or a centred play/pause button.
 * Each show method stores its state constant as the view's tag. A click on the single action
 * button reads that tag to pick the StatusListener callback: continue, retry or exit. The back
 * button posts an EventBus Message whose what depends on the current orientation, and orientation
 * changes move that button's top margin. checked becomes true when continue or play/pause reaches
 * a listener, and the owner can read or reset it.
 */
package com.calrelia.app.view.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.calrelia.app.R;
import com.calrelia.app.util.ScreenAdapter;
import com.calrelia.app.view.imageload.ImageLoadView;

import org.greenrobot.eventbus.EventBus;

public class LivePreparedView extends RelativeLayout implements View.OnClickListener {

  private ImageLoadView backgroundImage; //背景大图区域
  private ImageLoadView maskView; //背景层
  private LinearLayout statusLayout; //状态文字区域
  private TextView statusText;
  private RelativeLayout contentLayout;
  private RelativeLayout backLayout;
  private TextView actionText;
  private RelativeLayout playPauseLayout;
  private ImageView backButtonImage;
  private ScreenAdapter util;
  /**
   * These constants are stored with setTag and compared in onClick. As final ints with constant
   * initializers, they can serve as switch case labels.
   */
  private final int STATUS_NOWIFI = 1;
  private final int STATUS_NETERROR = 2;
  private final int STATUS_OVER = 3;
  private final int STATUS_PLAYERERROR = 4;
  private final int STATUS_PLAYING = 5;

  private boolean checked;

  private StatusListener listener;

  public LivePreparedView(Context context) {
    super(context);
    util = new ScreenAdapter(context);
    initView();
  }

  private void initView() {
    setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    setBackgroundColor(Color.TRANSPARENT);
    backgroundImage = new ImageLoadView(getContext());
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    backgroundImage.setLayoutParams(layoutParams);
    addView(backgroundImage);
    maskView = new ImageLoadView(getContext());
    LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    maskView.setLayoutParams(maskParams);
    addView(maskView);
    // A vertical, centred column with the status text above the action button.
    statusLayout = new LinearLayout(getContext());
    statusLayout.setOrientation(LinearLayout.VERTICAL);
    statusLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    statusParams.addRule(CENTER_IN_PARENT);
    statusLayout.setLayoutParams(statusParams);
    addView(statusLayout);
    statusText = new TextView(getContext());
    statusText.setTextSize(util.toPxFont(32));
    statusText.setTextColor(Color.rgb(255, 255, 255));
    statusText.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    textParams.gravity = Gravity.CENTER_HORIZONTAL;
    statusText.setLayoutParams(textParams);
    statusLayout.addView(statusText);
    contentLayout = new RelativeLayout(getContext());
    contentLayout.setId(R.id.live_contentlayout);
    contentLayout.setBackgroundResource(R.drawable.live_prepared_button_bg);
    LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    contentLayoutParams.topMargin = util.toPxHeight(26);
    contentLayout.setLayoutParams(contentLayoutParams);
    // contentLayout sits inside statusLayout, so whenever statusLayout is GONE the button cannot
    // show, whatever its own visibility.
    statusLayout.addView(contentLayout);
    actionText = new TextView(getContext());
    actionText.setTextSize(util.toPxFont(24));
    actionText.setTextColor(Color.rgb(255, 255, 255));
    actionText.setGravity(Gravity.CENTER);
    LayoutParams textViewInlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    textViewInlayoutParams.setMargins(util.toPxWidth(47), util.toPxHeight(12), util.toPxWidth(47),
        util.toPxHeight(12));
    actionText.setLayoutParams(textViewInlayoutParams);
    contentLayout.addView(actionText);
    // A direct child of this view, centred and hidden, which only showPlaying reveals.
    playPauseLayout = new RelativeLayout(getContext());
    playPauseLayout.setId(R.id.player_controller_play_or_pause);
    playPauseLayout.setVisibility(View.GONE);
    playPauseLayout.setBackgroundResource(R.drawable.player_controller_pause_or_start_bg);
    LayoutParams playPauseLayoutParams = new LayoutParams(util.toPxWidth(160),
        util.toPxHeight(160));
    playPauseLayoutParams.addRule(CENTER_IN_PARENT);
    playPauseLayout.setLayoutParams(playPauseLayoutParams);
    addView(playPauseLayout);
    ImageView livePlayerPauseOrStart = new ImageView(getContext());
    livePlayerPauseOrStart.setId(R.id.live_playerpauseorstart);
    livePlayerPauseOrStart.setBackgroundResource(R.drawable.icon_player_controller_play_bg);
    LayoutParams liveStartOrStartParams = new LayoutParams(util.toPxWidth(60), util.toPxWidth(60));
    liveStartOrStartParams.addRule(CENTER_IN_PARENT);
    livePlayerPauseOrStart.setLayoutParams(liveStartOrStartParams);
    playPauseLayout.addView(livePlayerPauseOrStart);
    backLayout = new RelativeLayout(getContext());
    backLayout.setId(R.id.live_back_layout);
    backLayout.setBackgroundColor(Color.TRANSPARENT);
    LayoutParams backLayoutParams = new LayoutParams(util.toPxWidth(104), util.toPxWidth(104));
    // The back button is offset from the top by the status bar height passed through toPxHeight.
    // onConfigurationChanged repeats this in portrait.
    backLayoutParams.topMargin = util.toPxHeight(BarUtils.getStatusBarHeight());
    backLayout.setLayoutParams(backLayoutParams);
    addView(backLayout);
    backButtonImage = new ImageView(getContext());
    backButtonImage.setBackgroundResource(R.drawable.icon_live_small_player_back_bg);
    LayoutParams backButtonImageParams = new LayoutParams(util.toPxWidth(48), util.toPxWidth(48));
    backButtonImageParams.leftMargin = util.toPxWidth(28);
    backButtonImage.setLayoutParams(backButtonImageParams);
    backLayout.addView(backButtonImage);
    // Only the 60-unit icon has a click listener, so taps on the rest of the 160-unit play/pause
    // layout are not handled.
    livePlayerPauseOrStart.setOnClickListener(this); //播放/暂停按钮监听
    contentLayout.setOnClickListener(this); //重试退出按钮监听
    backLayout.setOnClickListener(this); //返回按钮监听
    // Hidden until one of the show methods runs.
    setVisibility(View.GONE);
  }

  /**
   * 显示播放/暂停按钮层
   */
  public void showPlaying() {
    // statusLayout is GONE, so making contentLayout VISIBLE has no effect on screen here, and only
    // the play/pause button shows.
    setTag(STATUS_PLAYING);
    statusLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.VISIBLE);
    playPauseLayout.setVisibility(View.VISIBLE);
    setVisibility(View.VISIBLE);
  }

  /**
   * 没有wifi的时候的显示内容
   */
  public void showNoWifi() {
    setTag(STATUS_NOWIFI);
    // Each error state hides play/pause and shows the text and the button with its own strings.
    playPauseLayout.setVisibility(View.GONE);
    statusLayout.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.VISIBLE);
    statusText.setText(R.string.live_status_net_nowifi);
    actionText.setText(R.string.Live_play_continue);
    setVisibility(View.VISIBLE);
  }

  /**
   * 当出错的时候的显示内容
   */
  public void showNetError() {
    // Network error and player error both lead to onRetry in onClick, but they show different
    // status text.
    setTag(STATUS_NETERROR);
    playPauseLayout.setVisibility(View.GONE);
    statusLayout.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.VISIBLE);
    statusText.setText(R.string.live_status_net_wrong);
    actionText.setText(R.string.live_retry);
    setVisibility(View.VISIBLE);
  }

  /**
   * 当直播结束的时候的显示内容
   */
  public void showOver() {
    // This is the only state whose button leads to onExit.
    setTag(STATUS_OVER);
    playPauseLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.VISIBLE);
    statusLayout.setVisibility(View.VISIBLE);
    statusText.setText(R.string.live_status_over);
    actionText.setText(R.string.live_exit);
    setVisibility(View.VISIBLE);
  }

  /**
   * 当播放器出错的时候的显示内容
   */
  public void showPlayerError() {
    setTag(STATUS_PLAYERERROR);
    playPauseLayout.setVisibility(View.GONE);
    statusLayout.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.VISIBLE);
    statusText.setText(R.string.live_status_player_wrong);
    actionText.setText(R.string.live_retry);
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    // INVISIBLE rather than GONE, so the overlay keeps its layout space. statusLayout is left as
    // it is, and the next show method sets it.
    setVisibility(View.INVISIBLE);
    contentLayout.setVisibility(View.GONE);
    playPauseLayout.setVisibility(View.GONE);
  }

  public void setListener(StatusListener listener) {
    this.listener = listener;
  }

  public interface StatusListener {

    void onContinue();

    void onRetry();

    void onExit();

    void onPlayPause();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.live_contentlayout:
        // A show method must have set an Integer tag before this cast. STATUS_PLAYING has no case,
        // so the button does nothing in that state.
        switch ((int) getTag()) {
          case STATUS_NOWIFI: //继续播放
            if (listener != null) {
              listener.onContinue();
              // checked changes only when a listener actually received onContinue.
              checked = true;
            }
            break;
          case STATUS_NETERROR:
            if (listener != null) {
              listener.onRetry();
            }
            break;
          case STATUS_OVER:
            if (listener != null) {
              listener.onExit();
            }
            break;
          case STATUS_PLAYERERROR:
            if (listener != null) {
              listener.onRetry();
            }
            break;
        }
        break;
      case R.id.live_playerpauseorstart:
        if (listener != null) {
          listener.onPlayPause();
          checked = true;
        }
        break;
      case R.id.live_back_layout:
        //发布一个EventBus事件
        Message message = new Message();
        // what is 551 in landscape and 552 otherwise, and no obj is attached.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          message.what = 551;
        } else {
          message.what = 552;
        }
        EventBus.getDefault().post(message);
        break;
      default:
        break;
    }
  }

  public boolean isChecked() {
    return checked;
  }

  /**
   * The owner resets the flag here; this view never clears it itself.
   */
  public void setCheck(boolean checked) {
    this.checked = checked;
  }

  public void setImageUrl(String url) {
    // The mask becomes black at alpha 170 of 255, roughly 67%, which dims the background image
    // behind the status text.
    maskView.setBackgroundColor(Color.argb(170, 0, 0, 0));
    backgroundImage.loadNormal(getContext(), url);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Portrait uses the status bar height as the top margin, and landscape uses a fixed 30. Each
    // time, new 104-unit square params replace the old ones.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      LayoutParams backLayoutParams = new LayoutParams(util.toPxWidth(104), util.toPxWidth(104));
      backLayoutParams.topMargin = util.toPxHeight(BarUtils.getStatusBarHeight());
      backLayout.setLayoutParams(backLayoutParams);
    } else {
      LayoutParams backLayoutParams = new LayoutParams(util.toPxWidth(104), util.toPxWidth(104));
      backLayoutParams.topMargin = util.toPxHeight(30);
      backLayout.setLayoutParams(backLayoutParams);
    }
  }

}
