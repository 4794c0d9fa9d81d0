/*
 * Plays back a recorded live room: it reads a LiveDetailEntity from the launching intent, builds
 * the player and overlay views in code, and drives a PlayBackPresenter whose results come back
 * through the VideoTokenView callbacks. Most user actions reach handleEventMessage as
 * android.os.Message objects posted on EventBus, which is registered only between onStart and
 * onStop. Choosing a stream is debounced through PlayBackHandler and ends in a video token
 * request. A token result is stored on playerView before the live detail is requested, and
 * showLiveDetail reads it back to start playback. Portrait shows the message bar and pauses;
 * landscape goes fullscreen and resumes.
 */
package com.calrelia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.VideoTokenInfoEntity;
import com.calrelia.app.service.entity.live.LiveDefinitionEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.service.entity.live.mqtt.PlayBackDanmuEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.PlayBackPresenter;
import com.calrelia.app.ui.view.VideoTokenView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.LiveMqttManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.dialog.live.LiveQualityDialog;
import com.calrelia.app.view.dialog.live.LiveSendMessageDialog;
import com.calrelia.app.view.live.LiveGuideView;
import com.calrelia.app.view.live.LivePlayerAnglePositionView;
import com.calrelia.app.view.live.LivePlayerBottomSendMessageView;
import com.calrelia.app.view.live.PlayBackPlayerCompletionView;
import com.calrelia.app.view.live.controller.AbsController;
import com.calrelia.app.view.live.player.PlayBackAliPlayerView;
import com.calrelia.app.view.live.receiver.NetWorkReceiver;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayBackPlayerActivity extends BaseActivity implements VideoTokenView {
    /**
     * SELECT_LIVE_WHAT is the only code PlayBackHandler acts on. SELECT_DELAY_MILLIS is the
     * debounce window: three selections 400 ms apart give one delivery, 1000 ms after the last
     * one.
     */
    private static final int SELECT_LIVE_WHAT = 200;
    private static final int SELECT_DELAY_MILLIS = 1000;
    private LivePlayerBottomSendMessageView sendMessageView;
    private LivePlayerAnglePositionView anglePositionView;
    private PlayBackAliPlayerView playerView;
    private LiveDetailEntity liveDetailEntity;
    private PlayBackPresenter presenter;
    private LiveQualityDialog qualityDialog;
    /**
     * Registered in initData only after the detail entity check, and unregistered in onDestroy
     * under the same condition.
     */
    private BroadcastReceiver networkReceiver = new NetWorkReceiver();
    private LiveSendMessageDialog menuDialog;
    /**
     * Runs VidLoadTask for event 540 so that event handling does not call loadDanmaku on the main
     * thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created at construction, so it is bound to the thread that creates the activity; it carries
     * the debounced stream selection.
     */
    private PlayBackHandler handler = new PlayBackHandler(this);
    private PlayBackPlayerCompletionView completionView;
    private LiveInfoDetailEntity liveInfoDetail;
    private LiveGuideView guideView;
    /**
     * One listener is shared by playerView, anglePositionView and sendMessageView (see
     * initListeners). onConfigurationChanged and completionListener also call onShareClick on it
     * directly.
     */
    private AbsController.ControllerListener controllerListener = new AbsController.ControllerListener() {
        @Override
        public void onTap() {
            finish();
        }

        @Override
        public void onSeek(int action) {
            // Action 200 stops danmaku and 201 starts it. Any other code only hides the
            // controller.
            switch (action) {
                case 200:
                    playerView.stopDanmaku();
                    break;
                case 201:
                    playerView.startDanmaku();
                    break;
            }
            hidePlayerController();
        }

        @Override
        public void onFullScreen() {
            // A new dialog is built on every call. The field keeps only the latest one, so
            // orientationListener and onConfigurationChanged can cancel only that one.
            menuDialog = new LiveSendMessageDialog(PlayBackPlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
            menuDialog.show();
        }

        @Override
        public void onClose() {
            // Requests landscape only when the screen is not already landscape, so repeated taps
            // do not re-issue the request.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hidePlayerController();
        }

        @Override
        public void onBarrageToggle() {
            // Goes back to portrait and closes the quality dialog, because handleDefinitionChanged
            // applies a choice only in landscape.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (qualityDialog != null && qualityDialog.isShowing()) {
                qualityDialog.dismiss();
            }
            hidePlayerController();
        }

        @Override
        public void onLiveSelected(LiveListEntity liveListEntity) {
            selectLiveDelayed(liveListEntity);
        }

        @Override
        public void onDefinitionClick() {
            // Created lazily and then reused. The list is set after show on each open, so it
            // reflects playerView's current qualities.
            if (qualityDialog == null) {
                qualityDialog = new LiveQualityDialog(PlayBackPlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
            }
            qualityDialog.show();
            qualityDialog.setQualityList(playerView.getQualityList());
            hidePlayerController();
        }

        @Override
        public void onShareClick() {
            hidePlayerController();
            // TextUtils.isEmpty is true for null as well, so a null room name becomes "" before it
            // reaches showTip and share2.
            if (TextUtils.isEmpty(liveDetailEntity.getLiveRoomName())) {
                liveDetailEntity.setLiveRoomName("");
            }
            DialogManager.getInstance().showTip(PlayBackPlayerActivity.this, shareListener, liveDetailEntity.getLiveRoomName());
        }

        @Override
        public void onRetry() {
            menuDialog = new LiveSendMessageDialog(PlayBackPlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
            menuDialog.show();
            hidePlayerController();
        }
    };
    /**
     * Public so it can be passed to KeyboardUtils in initListeners. KeyboardUtils passes the soft
     * input height, and 0 means the keyboard has closed, so the send dialog closes with it.
     */
    public KeyboardUtils.OnSoftInputChangedListener orientationListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int orientation) {
            if (orientation == 0) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.cancel();
                }
            }
        }
    };
    private DialogActionListener shareListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            // Stays null for 202 and for unknown codes, so those codes never reach share2.
            SHARE_MEDIA shareType = null;
            switch (action) {
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    shareType = SHARE_MEDIA.SINA;
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    shareType = SHARE_MEDIA.WEIXIN;
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    shareType = SHARE_MEDIA.QQ;
                    break;
                default:
                    break;
            }
            // The share link comes from liveInfoDetail, which is set in showLiveDetail. Until that
            // arrives, or when the dialog is cancelled, nothing is shared.
            if (liveDetailEntity != null && liveInfoDetail != null && shareType != null) {
                share2(liveDetailEntity.getLiveRoomName(), getResources().getString(R.string.car_instruction_desc),
                        liveInfoDetail.getShareLink(),
                        liveDetailEntity.getPic(), shareType);
            }
        }
    };

    @Override
    protected View createContentView() {
        // Status bar fully transparent and screen kept on while this window is visible.
        com.blankj.utilcode.util.BarUtils.setStatusBarAlpha(this, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Children are added bottom to top: the player first, then the angle view, the message
        // bar, the completion overlay and the guide on top. Reordering the addView calls changes
        // which view covers which.
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView = new PlayBackAliPlayerView(this);
        playerView.setId(R.id.live_player_view);
        contentView.addView(playerView);

        anglePositionView = new LivePlayerAnglePositionView(this);
        contentView.addView(anglePositionView);

        sendMessageView = new LivePlayerBottomSendMessageView(this);
        contentView.addView(sendMessageView);
        completionView = new PlayBackPlayerCompletionView(this);
        contentView.addView(completionView);
        guideView = new LiveGuideView(this);
        contentView.addView(guideView);

        completionView.setOnPlayerCompletionListener(completionListener);
        return contentView;
    }

    @Override
    protected void initData() {
        // Without the entity the activity finishes. Returning here skips presenter creation and
        // receiver registration, so nothing below may be assumed to have run.
        liveDetailEntity = getIntent().getParcelableExtra("PLAYBACK_PLAYER_INFO");
        if (liveDetailEntity == null) {
            finish();
            return;
        }
        showGuideIfNeeded();
        presenter = new PlayBackPresenter(this, this);
        presenter.loadDanmu(liveDetailEntity.getLiveRoomId(), 1);
        // The room id is turned into a String by concatenation. The live id comes from
        // detailInfo.liveMain, so getDetailInfo must not be null here.
        LiveMqttManager.getInstance().connectWithDetail("" + liveDetailEntity.getLiveRoomId(), liveDetailEntity, liveDetailEntity.getDetailInfo().getLiveMain().getLiveId());
        anglePositionView.setData(liveDetailEntity);
        playerView.setPlayBackInfo(liveDetailEntity);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void initListeners() {
        playerView.setLiveListener(controllerListener);
        anglePositionView.setLiveListener(controllerListener);
        sendMessageView.setLiveListener(controllerListener);
        // The initial visibility uses the same rule as onConfigurationChanged: the bar shows only
        // in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sendMessageView.setVisibility(View.GONE);
        } else {
            sendMessageView.setVisibility(View.VISIBLE);
        }
        // Any forced orientation is released here, so the device sensor decides from now on.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        KeyboardUtils.registerSoftInputChangedListener(this, orientationListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The keyboard and the send dialog are closed before the layout switch, so neither carries
        // over into the other orientation.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.cancel();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Portrait pauses playback and leaves fullscreen. The else branch does the reverse and
            // hides the message bar.
            playerView.pauseLive();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            sendMessageView.setVisibility(View.VISIBLE);
        } else {

            playerView.resumeLive();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            sendMessageView.setVisibility(View.GONE);
        }
        anglePositionView.refreshDetail(liveDetailEntity);
        // After 3000 ms the orientation is handed back to the sensor. A rotation forced by
        // onClose, onBarrageToggle or the back key therefore holds for 3 s, and then the device
        // rotation applies again.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
        // An open share dialog is closed and opened again through onShareClick, so it is rebuilt
        // for the new orientation.
        if (DialogManager.getInstance().isDialogShowing()) {
            DialogManager.getInstance().dismissDialog();
            controllerListener.onShareClick();
        }
    }

    /**
     * Each call removes any pending selection first, so only the latest stream chosen within
     * SELECT_DELAY_MILLIS reaches PlayBackHandler. The controller is hidden at once, without
     * waiting.
     */
    private void selectLiveDelayed(LiveListEntity liveListEntity) {
        handler.removeMessages(SELECT_LIVE_WHAT);
        Message message = handler.obtainMessage();
        message.obj = liveListEntity;
        message.what = SELECT_LIVE_WHAT;
        handler.sendMessageDelayed(message, SELECT_DELAY_MILLIS);
        hidePlayerController();
    }

    private void hidePlayerController() {
        playerView.hidePlayBackController();
    }

    /**
     * Receives every android.os.Message posted to the default EventBus on the main thread, but
     * only while the activity is registered (onStart to onStop). Unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(Message message) {
        int selectionAngle;
        int selectionSource;
        LiveListEntity liveListEntity;
        switch (message.what) {
            case 537:
                // An arg1 of -1 means no alpha value was sent; the stream selection in obj is
                // still debounced. Code 538 uses the same rule for the mode.
                int alpha = message.arg1;
                if (alpha != -1) {
                    playerView.setDanmakuAlpha(alpha);
                }
                selectLiveDelayed((LiveListEntity) message.obj);
                break;
            case 538:
                int mode = message.arg1;
                if (mode != -1) {
                    playerView.setDanmakuMode(mode);
                }
                selectLiveDelayed((LiveListEntity) message.obj);
                break;
            case 540:
                String vid = (String) message.obj;
                // obj must be a String; it is handed to playerView.loadDanmaku on an executor
                // thread.
                executor.execute(new VidLoadTask(vid));
                break;
            case 541:
                liveListEntity = (LiveListEntity) message.obj;
                if (liveListEntity == null) return;
                // Applies only to an entity that is both host and selected, and plays at once
                // without a new token request, unlike the debounced path.
                if (liveListEntity.isHost() && liveListEntity.isSelected()) {
                    playerView.setSelectedLiveInfo(liveListEntity);
                    playerView.checkNetworkAndPlay();
                }
                break;
            case 539:
                liveListEntity = (LiveListEntity) message.obj;
                selectionAngle = message.arg1;
                selectionSource = message.arg2;
                // The star id travels in the message Bundle, while arg1 and arg2 carry the angle
                // and source. A missing key reads as 0.
                int starId = message.getData().getInt("starId");
                anglePositionView.selectAngle(selectionAngle, selectionSource, starId);
                selectLiveDelayed(liveListEntity);
                break;
            case 546:
                playerView.dismissPrepared();
                break;
            case 547:
                playerView.resetPreparedView();
                break;
            case 551:
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 552:
                // Works like back: in portrait it closes the activity, otherwise it first rotates
                // to portrait. completionListener.onClose reaches this path by posting 552.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 542:
                // The token is reloaded only in landscape. Its result comes back through
                // refreshVideoToken, which plays without passing the detail info.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                presenter.reloadVideoToken();
                break;
            case 545:
                // Codes 545 and 579 both need a selected stream and are silently dropped without
                // one. Code 543 below requests a token with no such check.
                if (playerView.getSelectedInfo() == null) {
                    return;
                }
                presenter.loadVideoToken();
                break;
            case 579:
                if (playerView.getSelectedInfo() == null) {
                    return;
                }
                presenter.loadVideoToken();
                break;
            case 549:
                handleDefinitionChanged(message);
                break;
            case 550:
                hidePlayerController();
                break;
            case 578:
                resetCompletionView();
                break;
            case 587:
                playerView.pauseDanmakuEngine();
                break;
            case 588:
                playerView.resumeDanmakuEngine();
                break;
            case 556:
                playerView.initHelper();
                playerView.pauseDanmakuEngine();
                break;
            case 557:
                playerView.startPreviewPlayback();
                playerView.resumeDanmakuEngine();
                break;
            case 554:
                int moment = message.arg1;
                // arg1 is the playback moment that the danmaku layer moves to.
                playerView.seekDanmaku(moment);
                break;
            case 586:
                int time = message.arg1;
                playerView.setPreviewPosition(time);
                break;
            case 555:
                requestLiveInfo(message);
                break;
            case 544:
                // Sending needs a logged-in user; otherwise the login screen opens and the caption
                // is dropped. An empty caption is also dropped.
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(this);
                    return;
                }
                if (liveDetailEntity == null) return;
                String caption = (String) message.obj;
                if (TextUtils.isEmpty(caption)) return;
                // Builds a type 2 entry stamped with the current playback position, so the server
                // copy can be replayed at that moment. The same caption is shown locally at once,
                // without waiting for the send result.
                DanmuEntity danmuEntity = new DanmuEntity();
                danmuEntity.setType(2);
                danmuEntity.setText(caption);
                danmuEntity.setTimelost(playerView.getCurrentPosition());

                presenter.sendMessage(liveDetailEntity.getLiveRoomId(), 2, danmuEntity.toJson());
                playerView.loadDanmaku(caption, false);
                break;
            case 543:
                presenter.loadVideoToken();
                break;
            case 580:
                String like = (String) message.obj;
                playerView.setLikeText(like);
                break;
        }
    }

    @Override
    public void showLoading() {
        // The player is reset while the presenter loads.
        playerView.resetPlayer();
    }

    @Override
    public void showVideoToken(VideoTokenInfoEntity result) {
        if (playerView == null) return;
        // A null token clears the player. Otherwise the token is stored on playerView first,
        // because showLiveDetail reads it back from there before playing.
        if (result == null) {
            playerView.resetPlayer();
            return;
        }
        playerView.setVideoTokenInfoEntity(result);
        if (playerView.getSelectedInfo() == null) return;
        presenter.loadLiveDetail(playerView.getSelectedInfo().getLiveId());
    }

    @Override
    public void refreshVideoToken(VideoTokenInfoEntity entity) {
        // Unlike showVideoToken, the detail request uses the live id from the launching entity,
        // not the currently selected stream.
        if (entity == null) return;
        if (playerView == null) return;
        playerView.setVideoTokenInfoEntity(entity);
        presenter.loadLiveDetailForPlay(liveDetailEntity.getDetailInfo().getLiveMain().getLiveId());
    }

    @Override
    public void showLiveDetail(LiveInfoDetailEntity result) {
        // Stored before the vid check, so sharing can use its link even when there is nothing to
        // play. result itself must not be null.
        liveInfoDetail = result;
        if (TextUtils.isEmpty(result.getVid())) return;
        if (playerView == null) return;
        VideoTokenInfoEntity videoTokenInfoEntity = playerView.getVideoTokenInfoEntity();
        playerView.playWithTokenAndInfo(videoTokenInfoEntity, result.getVid(), result);
    }

    @Override
    public void refreshLiveDetail(LiveInfoDetailEntity entity) {
        if (entity == null) return;
        String vid = entity.getVid();
        if (TextUtils.isEmpty(vid)) return;
        // Plays with the stored token and vid only, without the detail info that showLiveDetail
        // passes.
        playerView.playWithToken(playerView.getVideoTokenInfoEntity(), vid);
    }

    @Override
    public void showPlaybackDanmu(PlayBackDanmuEntity entity) {
        playerView.setPlayBackDanmuEntity(entity);
    }

    /**
     * Same as selectLiveDelayed but sent without the delay. It still removes any pending delayed
     * selection, so the two cannot both fire.
     */
    private void selectLiveImmediately(LiveListEntity liveListEntity) {
        handler.removeMessages(SELECT_LIVE_WHAT);
        Message message = handler.obtainMessage();
        message.obj = liveListEntity;
        message.what = SELECT_LIVE_WHAT;
        handler.sendMessage(message);
    }

    private void handleDefinitionChanged(Message message) {
        // The dialog is closed in any orientation, but the new definition is applied only in
        // landscape. In portrait the choice is dropped.
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        LiveDefinitionEntity next = (LiveDefinitionEntity) message.obj;
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        playerView.setPlayBackMessage(next.getName());
        playerView.setDefinition(next);//切换定义

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of back is handled, and the key is consumed when the screen is rotated
        // to portrait or when the guide is closed. Any other case falls through to the default,
        // which can finish the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else if(guideView.isShowing()){
                guideView.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }


    /**
     * Static, and holds the activity weakly, so a pending delayed selection does not keep a
     * destroyed activity reachable. If the activity has been collected, the message is ignored.
     */
    public static class PlayBackHandler extends Handler {
        private WeakReference<PlayBackPlayerActivity> activityRef;

        public PlayBackHandler(PlayBackPlayerActivity activity) {
            activityRef = new WeakReference<PlayBackPlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayBackPlayerActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case SELECT_LIVE_WHAT:
                    // Removes any selection still queued, so a message sent just before this one
                    // ran does not cause a second token request.
                    removeMessages(SELECT_LIVE_WHAT);
                    LiveListEntity next = (LiveListEntity) msg.obj;
                    if (next == null) return;
                    activity.playerView.setSelectedLiveInfo(next);
                    // The selection is stored either way. clearView runs only when
                    // NetworkUtils.isConnected() is true.
                    if (!NetworkUtils.isConnected()) {
                        return;
                    }
                    activity.presenter.loadVideoToken();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.resumeDanmaku();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Players are paused whenever the activity is no longer visible; onResume resumes them.
        playerView.pauseLivePlayers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.hideDanmaku();
        playerView.pauseLivePlayers();
        // Closes the MQTT connection opened in initData.
        LiveMqttManager.getInstance().disconnect();
        // initData registers the receiver only when it had the entity.
        if (liveDetailEntity != null) {
            unregisterReceiver(networkReceiver);
        }
        playerView.releaseDanmakuView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.pauseDanmaku();
        playerView.resumePlayers();
    }


    @Override
    public void onFailure(ApiException e) {
        // API failures are handed to the base activity's handleApiException.
        handleApiException(e);
    }


    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onComplete2() {

    }

    /**
     * Inner class, so it reaches the activity's playerView. The vid string is passed on unchanged
     * as danmaku text.
     */
    public class VidLoadTask implements Runnable {

        private String vid;

        public VidLoadTask(String vid) {
            this.vid = vid;
        }

        @Override
        public void run() {
            playerView.loadDanmaku(vid, false);
        }
    }

    /**
     * Handles code 555: a like needs a logged-in user, and a missing LiveInfoDetailEntity in obj
     * is ignored.
     */
    private void requestLiveInfo(Message message) {
        if (!App.getInstance().isLoggedIn()) {
            ActivityNavigator.openUserLogin(this);
            return;
        }
        LiveInfoDetailEntity current = (LiveInfoDetailEntity) message.obj;
        if (current == null) return;
        presenter.like(current.getLiveId());
    }

    public void resetCompletionView() {
        // Event 578 shows the completion overlay; its buttons report to completionListener.
        completionView.show();
    }

    /**
     * onReset hides the overlay and reapplies the playback info to play again. onShare closes any
     * DialogManager dialog before opening the share tip, so two dialogs are never stacked. onClose
     * posts 552, so closing behaves like the back button.
     */
    public PlayBackPlayerCompletionView.OnPlayerCompletionListener completionListener = new PlayBackPlayerCompletionView.OnPlayerCompletionListener() {
        @Override
        public void onReset() {
            completionView.hide();
            playerView.applyPlayBackInfo();
        }

        @Override
        public void onShare() {
            if (DialogManager.getInstance().isDialogShowing()) {
                DialogManager.getInstance().dismissDialog();
            }
            controllerListener.onShareClick();
        }

        @Override
        public void onClose() {
            Message message = new Message();
            message.what = 552;
            EventBus.getDefault().post(message);
        }
    };

    /**
     * Shown only on the first live visit, and only if at least one star list has entries. ScreenUtils.isPortrait()
     * decides between showing the guide and dismissing it.
     */
    private void showGuideIfNeeded() {
        if (ConfigStore.getInstance().isLiveFirst(this)) {
            List<LiveStarEntity> list = liveDetailEntity.getDetailInfo().getLiveStar1();
            List<LiveStarEntity> list1 = liveDetailEntity.getDetailInfo().getLiveStar2();
            // && binds tighter than ||, so this reads as "first list has entries, or second list
            // has entries". A null first list with a one-item second list passes.
            if (list != null && list.size() > 0 || list1 != null && list1.size() > 0) {
                if (ScreenUtils.isPortrait()) {
                    guideView.setVisibility(View.VISIBLE);
                } else {
                    guideView.dismiss();
                }
            }
        }
    }
}
