/*
 * Hosts the playback screen: a main PlayBackPlayerView stacked under prepared, danmaku,
 * controller, like and menu layers, plus a small rounded preview box that holds a
 * PlayBackPreviewPlayerView for non-host selections in landscape. Taps are routed through a
 * delayed handler message, so a lone tap toggles the controller and a quick second tap plays the
 * like animation instead. Touch drags lock after 80 px into one of three gestures: seeking for
 * horizontal drags, brightness for vertical drags on the left half, and stream volume for vertical
 * drags on the right half. Player state callbacks drive the controller and the danmaku engine, and
 * several actions are announced through EventBus Message posts.
 */
package com.calrelia.app.view.live.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.R;
import com.calrelia.app.service.entity.DefinitionEntity;
import com.calrelia.app.service.entity.live.LiveDefinitionEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.util.RoundOutlineProvider;
import com.calrelia.app.util.WindowUtils;
import com.calrelia.app.view.live.LikeView;
import com.calrelia.app.view.live.LiveDanmakuView;
import com.calrelia.app.view.live.LivePreparedView;
import com.calrelia.app.view.live.controller.AbsController;
import com.calrelia.app.view.live.controller.PlayBackPlayerController;
import com.calrelia.app.view.live.controller.SmallPlayBackPlayerController;
import com.calrelia.app.view.player.AbsMediaPlayer;
import com.calrelia.app.view.player.AbsPlayerView;
import com.calrelia.app.view.player.menu.PlayerMenuView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayBackAliPlayerView extends AbsLivePlayerView implements View.OnClickListener, View.OnTouchListener {
    private PlaybackHandler handler = new PlaybackHandler(this);
    /**
     * Holds the view only through a WeakReference, so a message still queued does not keep a
     * detached view reachable; once the view is gone, messages are dropped.
     */
    public static class PlaybackHandler extends Handler {
        private WeakReference<PlayBackAliPlayerView> viewRef;
        public PlaybackHandler(PlayBackAliPlayerView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(final Message msg) {
            PlayBackAliPlayerView playerView = viewRef.get();
            if (playerView == null) {
                return;
            }
            switch (msg.what) {
                // What 300 is sent only by closePlayBackOverlay, with a 300 ms delay; any other
                // copies are removed first, so each delivered message toggles the controller once.
                case 300:
                    removeMessages(msg.what);
                    playerView.playBackController.toggleVisibility();
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Builds every child layer at construction, so the fields that the other methods dereference
     * are set before any callback can arrive.
     */
    public PlayBackAliPlayerView(Context context) {
        super(context);
        openPlayBackOverlay();
    }

    /**
     * Children added later draw above earlier ones, so the order here gives the stacking from
     * bottom to top: player, prepared view, danmaku, controller, like animation, menu, then the
     * preview box.
     */
    private void openPlayBackOverlay() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getPlayerHeight());
        setLayoutParams(params);
        playerView = new PlayBackPlayerView(getContext(), 0);
        RelativeLayout.LayoutParams pPlayer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(pPlayer);
        addView(playerView);
        preparedView = new LivePreparedView(getContext());
        addView(preparedView);
        danmakuView = new LiveDanmakuView(getContext());
        RelativeLayout.LayoutParams area = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        danmakuView.setLayoutParams(area);
        addView(danmakuView);
        playBackController = new PlayBackPlayerController(getContext());
        playBackController.setId(R.id.live_player_controller);
        RelativeLayout.LayoutParams cController = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playBackController.setLayoutParams(cController);
        addView(playBackController);
        likeView = new LikeView(getContext());
        addView(likeView);
        menuView = new PlayerMenuView(getContext());
        // The menu is a fixed scaled 286 by 148 box centred over the player, and it is used to
        // show seek progress during horizontal drags.
        RelativeLayout.LayoutParams menu = new RelativeLayout.LayoutParams(SizeUtils.scaleWidth(286), SizeUtils.scaleHeight(148));
        menu.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuView.setLayoutParams(menu);
        addView(menuView);
        // The preview box is a scaled 240 by 240 square with a 20 margin at the top-left corner,
        // and it starts GONE.
        controlContainer = new RelativeLayout(getContext());
        controlContainer.setId(R.id.live_player_preview_button);
        controlContainer.setBackgroundColor(Color.rgb(246, 167, 66));
        RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(SizeUtils.scaleWidth(240), SizeUtils.scaleWidth(240));
        container.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.leftMargin = SizeUtils.scaleWidth(20);
        container.topMargin = SizeUtils.scaleHeight(20);
        controlContainer.setLayoutParams(container);
        addView(controlContainer);
        // The preview player is only created here. setSelectedLiveInfo or resumeLive later adds it
        // to controlContainer, and resumeLive first checks getParent() for that reason.
        previewPlayerView = new PlayBackPreviewPlayerView(getContext(), SizeUtils.scaleWidth(20));
        RelativeLayout.LayoutParams preview = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        preview.leftMargin = SizeUtils.scaleWidth(5);
        preview.rightMargin = SizeUtils.scaleWidth(5);
        preview.topMargin = SizeUtils.scaleWidth(5);
        preview.bottomMargin = SizeUtils.scaleWidth(5);
        previewPlayerView.setLayoutParams(preview);

        preparedView.setListener(preparedListener);
        // Both click and touch listeners sit on this view. onTouch usually returns false, which
        // lets the normal click handling still run after the touch handling.
        setOnClickListener(this);
        controlContainer.setOnClickListener(this);
        this.setOnTouchListener(this);
        // These pixel sizes scale the drag gestures in onTouch: seeking uses the width, and volume
        // and brightness use the height.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Outline clipping exists only from API 21, so on older devices the preview box keeps
        // square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            controlContainer.setOutlineProvider(new RoundOutlineProvider(SizeUtils.scaleWidth(20)));
            controlContainer.setClipToOutline(true);
        }
        controlContainer.setVisibility(View.GONE);
        // The main player reports its state through playerListener, and the controller gets both
        // the player and controllerListener so it can drive playback and ask for its own hiding.
        playerView.setPlayBackPlayerListener(playerListener);
        playBackController.setPlayerView(playerView);
        playBackController.setPlayBackPlayerControllerListener(controllerListener);
    }

    @Override
    public void setLiveListener(AbsController.ControllerListener listener) {
        playBackController.setLiveListener(listener);
    }

    /**
     * A tap on the preview box makes the controller refresh its layout. A tap on a view with id
     * live_player_view goes through the double-tap check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_player_preview_button:
                playBackController.refreshLayout();
                break;
            case R.id.live_player_view:
                closePlayBackOverlay();
                break;
            default:
                break;
        }
    }

    // 双击屏幕播放心形动画
    private void closePlayBackOverlay() {
        // Each tap first cancels a pending toggle. A tap within 300 ms of the recorded time plays
        // the like animation and leaves the controller unchanged. For example, taps at 1000 and
        // 1200 ms give a gap of 200, so the animation plays. Taps at 1000 and 1400 ms give a gap
        // of 400, so the time is recorded again and a new toggle is scheduled. A second tap does
        // not update lastUpdateTime, so a third tap within 300 ms of the first also animates.
        handler.removeMessages(300);
        if(System.currentTimeMillis() - lastUpdateTime < 300) {
            likeView.playAnimation();
        } else {
            lastUpdateTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(300, 300);
        }
    }

    /**
     * All three callbacks do the same: return if NetworkUtils.isConnected() is false, else hide the prepared
     * view, show loading and post message 545 through EventBus.getDefault().post.
     */
    public LivePreparedView.StatusListener preparedListener = new LivePreparedView.StatusListener() {
        @Override
        public void onContinue() {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            preparedView.hide();
            playerView.showLoadingView();
            Message message = new Message();
            message.what = 545;
            EventBus.getDefault().post(message);
        }

        @Override
        public void onRetry() {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            preparedView.hide();
            playerView.showLoadingView();
            Message message = new Message();
            message.what = 545;
            EventBus.getDefault().post(message);
        }

        @Override
        public void onPlayPause() {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            preparedView.hide();
            playerView.showLoadingView();
            Message message = new Message();
            message.what = 545;
            EventBus.getDefault().post(message);
        }

        @Override
        public void onExit() {

        }
    };
    /**
     * Runs after super stores the selection. It acts only in landscape, closing the preview for a
     * host entry and opening it for any other entry.
     */
    @Override
    public void setSelectedLiveInfo(LiveListEntity entity) {
        super.setSelectedLiveInfo(entity);
        if (entity == null) {
            return;
        }
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // For a host, an open preview box is released, emptied and hidden. If the box is already
        // GONE, nothing more is done.
        if (entity.isHost()) {
            if (controlContainer.getVisibility() != View.GONE) {
                previewPlayerView.releasePlayer();
                if (controlContainer.getChildCount() > 0) {
                    controlContainer.removeAllViews();
                }
                controlContainer.setVisibility(View.GONE);
            } else {
                return;
            }
        } else {
            if (previewPlayerView == null) {
                return;
            }
            ((PlayBackPreviewPlayerView)previewPlayerView).startPlayback();
            // startPlayback has already run for every non-host selection. The preview is attached
            // and synced only when the box was not visible, so a second call leaves the attached
            // view alone.
            if (controlContainer.getVisibility() != View.VISIBLE) {
                controlContainer.setVisibility(View.VISIBLE);
                controlContainer.addView(previewPlayerView);
                // The preview starts at the main player's position and copies its playing state,
                // so both players show the same moment.
                int currentPosition = (int) playerView.getPlayer().getCurrentPosition();
                previewPlayerView.setCurrentPosition(currentPosition);
                ((PlayBackPreviewPlayerView)previewPlayerView).setCurrentPlayState(playerView.getPlayer().isPlaying());
                previewPlayerView.hideLoading();
            } else {
                return;
            }
        }
    }

    /**
     * Pauses main playback through super.pausePlayBack, then releases the preview player before
     * the box is emptied.
     */
    @Override
    public void pauseLive() {
        super.pausePlayBack();
        previewPlayerView.releasePlayer();
        // Emptying the box matters: resumeLive adds previewPlayerView again only when it has no
        // parent, since a view cannot be added twice.
        if (controlContainer.getChildCount() > 0) {
            controlContainer.removeAllViews();
        }
        controlContainer.setVisibility(View.GONE);
    }

    @Override
    public void resumeLive() {
        super.resumePlayBack();
        // A null or host selection leaves the preview box hidden, and a preview already attached
        // stays as it is.
        if (selectedInfo == null || selectedInfo.isHost() || previewPlayerView.getParent() != null) {
            return;
        }
        // Reattaches the preview, synced to the main player's current position and playing state,
        // in the same steps setSelectedLiveInfo uses.
        controlContainer.setVisibility(View.VISIBLE);
        controlContainer.addView(previewPlayerView);
        int currentPosition = (int) playerView.getPlayer().getCurrentPosition();
        previewPlayerView.setCurrentPosition(currentPosition);
        ((PlayBackPreviewPlayerView)previewPlayerView).setCurrentPlayState(playerView.getPlayer().isPlaying());
        previewPlayerView.hideLoading();
    }

    /**
     * Returns true only when ACTION_UP closes an open menu, which consumes the event so no click
     * follows. Every other path returns false, so taps still reach onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (playerView == null) {
            return false;
        }
        // 触摸屏幕滑动，快进或者后退
        touchDeltaX = event.getX();
        touchDeltaY = event.getY();
        switch (v.getId()) {
            case R.id.live_player_view:
                switch (event.getAction()) {
                    // Each new touch clears all three gesture locks and records the start point
                    // that later deltas are measured from.
                    case MotionEvent.ACTION_DOWN:
                        playBackController.setProgressbarTouch(true);
                        touchStartX = touchDeltaX;
                        touchStartY = touchDeltaY;
                        isSeeking = false;
                        isVolumeAdjusting = false;
                        isBrightnessAdjusting = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = touchDeltaX - touchStartX;
                        float deltaY = touchDeltaY - touchStartY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // The gesture type is chosen once per touch. After one flag is set, later
                        // moves keep updating that gesture even if the drag changes direction.
                        if (!isVolumeAdjusting && !isSeeking && !isBrightnessAdjusting) {
                            // The horizontal test runs first, so a diagonal move past 80 px on
                            // both axes becomes a seek.
                            if (absDeltaX > 80.0f || absDeltaY > 80.0f) {
                                if (absDeltaX > 80.0f) {
                                    // isVolumeAdjusting marks a horizontal drag, and the block
                                    // below uses it to compute a seek target.
                                    isVolumeAdjusting = true;
                                    AbsMediaPlayer player = playerView.getPlayer();
                                    if (player == null) {
                                        return false;
                                    }
                                    // startTime is the position at lock time; the seek target
                                    // is offset from it, not from the touch-down moment.
                                    startTime = player.getCurrentPosition();
                                } else {
                                    // Vertical drags split at half the screen width: the left half
                                    // adjusts brightness and the right half adjusts volume.
                                    if (touchStartX < screenWidth * 0.5f) {
                                        isBrightnessAdjusting = true;
                                        Window window = WindowUtils.getWindow(getContext());
                                        WindowManager.LayoutParams attributes = window.getAttributes();
                                        // A negative window brightness means the window follows
                                        // the system setting, so the system value on the 0 to 255
                                        // scale is read. Otherwise the window's 0 to 1 value is
                                        // scaled by 255 to match that scale.
                                        if (attributes.screenBrightness < 0) {
                                            try {
                                                this.brightnessValue = android.provider.Settings.System.getInt(getContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                                                LogUtils.e("current system brightness: " + brightnessValue);
                                            } catch (Settings.SettingNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            this.brightnessValue = attributes.screenBrightness * 255f;
                                            LogUtils.e("current activity brightness: " + brightnessValue);
                                        }
                                    } else {
                                        // isSeeking marks a right-half vertical drag, which the
                                        // block below uses for volume. maxVolume keeps the stream
                                        // volume at lock time as the base for the change.
                                        isSeeking = true;
                                        this.maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                }
                            }
                        }
                        if (isVolumeAdjusting) {
                            AbsMediaPlayer player = playerView.getPlayer();
                            if (player == null) {
                                return false;
                            }
                            int duration = (int) player.getDuration();
                            // A drag across the full screen width spans the whole duration:
                            // duration 600000, screenWidth 1080, deltaX 540 gives startPosition +
                            // 300000. The result is kept within 0 and the duration.
                            int toPosition = (int) (startTime + (duration * deltaX) / screenWidth);
                            if (toPosition > duration) {
                                toPosition = duration;
                            }
                            if (toPosition < 0) {
                                toPosition = 0;
                            }
                            // 更新当前的位置
                            seekPosition = toPosition;
                            // 隐藏控制栏
                            playBackController.hideIfVisible();
                            // 显示播放进度调整界面
                            updateSeekProgress(toPosition, duration);
                        }
                        if (isSeeking) {
                            // Negating deltaY makes an upward drag positive. The factor 3 means a
                            // third of the screen height spans the full range: with max 15,
                            // screenHeight 1920 and a 640 px upward drag, deltaVolume is 15 * 640
                            // * 3 / 1920 = 15.
                            deltaY = -deltaY;
                            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            int deltaVolume = (int) (max * deltaY * 3 / screenHeight);
                            // Flag 0 sets the volume without showing the system volume panel. The
                            // indicator comes from setVolumeLevel instead.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume + deltaVolume, 0);
                            // The percent is the starting level plus the drag share. For example,
                            // maxVolume 5 of 15 gives 33, and a 320 px upward drag on 1920 adds
                            // 50, for 83.
                            int volumePercent = (int) ((maxVolume * 100 / max) + deltaY * 3 * 100 / screenHeight);
                            setVolumeLevel(volumePercent);
                        }
                        if (isBrightnessAdjusting) {
                            deltaY = -deltaY;
                            // Brightness uses the same one-third-of-height scale on 0 to 255. The
                            // result is kept between 0.01 and 1 before it is written back to the
                            // window.
                            int deltaBrightness = (int) (255 * deltaY * 3 / screenHeight);
                            Window window = WindowUtils.getWindow(getContext());
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            if ((brightnessValue + deltaBrightness) / 255 >= 1) {
                                attributes.screenBrightness = 1f;
                            } else if ((brightnessValue + deltaBrightness) / 255 <= 0) {
                                attributes.screenBrightness = 0.01f;
                            } else {
                                attributes.screenBrightness = (brightnessValue + deltaBrightness) / 255f;
                            }
                            WindowUtils.getWindow(getContext()).setAttributes(attributes);
                            int brightnessPercent = (int)(brightnessValue * 100 / 255 + deltaY * 3 * 100 / screenHeight);
                            setBrightnessLevel(brightnessPercent);
                        }
                        break;
                    // On release, only a horizontal seek gesture commits seekPosition, to both the
                    // controller's seek bar and the preview player.
                    case MotionEvent.ACTION_UP:
                        playBackController.setProgressbarTouch(false);
                        if (isVolumeAdjusting) {
                            // 更新进度条位置
                            playBackController.setSeekBarAndUi(seekPosition);
                            previewPlayerView.seekTo(seekPosition);
                        }
                        if (isMenuShowing()) {
                            hideMenuView();
                            return true;
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The last clamped seek target from a horizontal drag, which ACTION_UP applies.
     */
    private int seekPosition;
    /**
     * Shows the target position and its percent of the duration, for example 150000 of 600000
     * gives 25. A zero duration shows 0 instead of dividing.
     */
    private void updateSeekProgress(int currentPosition, int duration) {
        int durationProgress = 0;
        if (duration != 0) {
            durationProgress = currentPosition * 100 / duration;
        }
        menuView.showTitleProgress(currentPosition, durationProgress);
    }

    /**
     * Links the main player's state to the controller and the danmaku engine.
     */
    AbsPlayerView.PlaybackStateListener playerListener =
            new AbsPlayerView.PlaybackStateListener() {
                @Override
                public void onReady() {
                    // On the first ready, when no parser exists yet, danmaku data is loaded from
                    // playBackDanmu's JSON, or with null when there is none. Later readies only
                    // move the danmaku to the player's current position.
                    playBackController.bindPlayerView();
                    if (getDanmuParser() == null) {
                        if(playBackDanmu != null) {
                            loadDanmakuData(playBackDanmu.toJson());
                        } else {
                            loadDanmakuData(null);
                        }
                    } else {
                        seekDanmaku(playerView.getCurrentPosition());
                    }
                }

                @Override
                public void onPlayStarted() {
                    // Calls the controller's onPlayerError and resumes danmaku, so comments move
                    // only while the video plays.
                    playBackController.onPlayerError();
                    resumeDanmakuEngine();
                }

                @Override
                public void onPlayPaused() {
                    playBackController.onPlayerCompleted();
                    pauseDanmakuEngine();
                }

                @Override
                public void onPlayStopped() {
                    // A stop from the player view, which handleError raises, resets the player.
                    resetPlayer();
                }
            };

    /**
     * Every controller action hides the playback controller.
     */
    SmallPlayBackPlayerController.PlaybackListener controllerListener =
            new SmallPlayBackPlayerController.PlaybackListener() {
                @Override
                public void onPlayPauseClick() {
                    hidePlayBackController();
                }

                @Override
                public void onSeekProgress() {
                    hidePlayBackController();
                }

                @Override
                public void onSeekStop() {
                    hidePlayBackController();
                }
            };

    /**
     * Moves only the preview player. The main player is not touched here.
     */
    public void setPreviewPosition(int seekPosition) {
        previewPlayerView.seekTo(seekPosition);
    }

    public void setDefinition(LiveDefinitionEntity definition) {
        playerView.switchLiveDefinition(definition);
    }

    /**
     * Returns null for an absent or empty list. Before returning a non-empty list, it also makes
     * the player view select a definition from it.
     */
    public List<DefinitionEntity> getQualityList() {
        if (playerView == null) {
            return null;
        }
        List<DefinitionEntity> list = playerView.getQualityList();
        if(list == null || list.size() == 0) return null;
        playerView.selectDefinition(list);
        return list;
    }

    /**
     * Makes sure the preview player exists, doing nothing when the preview view itself is null.
     */
    public void initHelper() {
        if(previewPlayerView == null) return;
        ((PlayBackPreviewPlayerView)previewPlayerView).ensurePlayerNotNull();
    }

    public void startPreviewPlayback() {
        if(previewPlayerView == null) return;
        ((PlayBackPreviewPlayerView)previewPlayerView).startPlayback();
    }

    /**
     * Divides the player's position by 1000, so 125400 gives 125. Returns 0 when there is no
     * player view.
     */
    public int getCurrentPosition() {
        if (playerView == null) {
            return 0;
        }
        return (int) (playerView.getPlayer().getCurrentPosition() / 1000);
    }

    /**
     * Stops the main player, rewinds its stored position to 0 and posts 579. It rewinds and
     * unhides the preview only while the box is visible.
     */
    public void applyPlayBackInfo() {
        playerView.getPlayer().stop();
        playerView.setCurrentPosition(0);
        Message message = new Message();
        message.what = 579;
        EventBus.getDefault().post(message);
        if (controlContainer.getVisibility() == View.VISIBLE) {
            previewPlayerView.setCurrentPosition(0);
            previewPlayerView.hideLoading();
        }
    }
}
