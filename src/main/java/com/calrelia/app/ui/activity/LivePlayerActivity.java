/*
 * Hosts a full-screen live-room player. It builds a stack of views (player, overlay, comment bar,
 * end screen and guide) and reads the room passed in the launching intent. It then asks
 * LivePlayerPresenter for the room state, and only a state of 1 binds the detail and opens the
 * messaging connection. Taps from the child views arrive through one shared controller listener.
 * Other components drive the screen through EventBus Message events, which are dispatched by their
 * what code on the main thread. Stream switches pass through MessageHandler, which collapses rapid
 * picks into one detail request, and presenter callbacks fill in liveInfoDetail, which sharing
 * needs along with liveDetail.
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
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.calrelia.app.R;
import com.calrelia.app.base.App;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.live.LiveDefinitionEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.RoomInfoEntity;
import com.calrelia.app.service.entity.live.list.LiveDetailEntity;
import com.calrelia.app.service.entity.live.list.LiveListEntity;
import com.calrelia.app.service.entity.live.list.LiveStarEntity;
import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.LivePlayerPresenter;
import com.calrelia.app.ui.view.LiveDetailView;
import com.calrelia.app.util.ActivityNavigator;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.ConfigStore;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.LiveMqttManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.dialog.live.LiveQualityDialog;
import com.calrelia.app.view.dialog.live.LiveSendMessageDialog;
import com.calrelia.app.view.live.LiveGuideView;
import com.calrelia.app.view.live.LiveOverView;
import com.calrelia.app.view.live.LivePlayerAnglePositionView;
import com.calrelia.app.view.live.LivePlayerBottomSendMessageView;
import com.calrelia.app.view.live.controller.AbsController;
import com.calrelia.app.view.live.player.AbsLivePlayerView;
import com.calrelia.app.view.live.player.LiveAliPlayerView;
import com.calrelia.app.view.live.receiver.NetWorkReceiver;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayerActivity extends BaseActivity implements LiveDetailView {
    /**
     * 直播播放视图
     */
    private AbsLivePlayerView playerView;
    /**
     * 直播详情信息
     */
    private LiveDetailEntity liveDetail;
    /**
     * 显示抛图视图
     */
    private LivePlayerAnglePositionView anglePositionView;
    /**
     * 底部意见评论布局
     */
    private LivePlayerBottomSendMessageView bottomMessageView;
    /**
     * 发送评论Dialog
     */
    private LiveSendMessageDialog menuDialog;
    /**
     * 标清高清等选择器
     */
    private LiveQualityDialog definitionDialog;
    /**
     * 网络状态监听广播
     */
    private BroadcastReceiver networkReceiver = new NetWorkReceiver();
    /**
     * 主播结束
     */
    private LiveOverView overView;
    /**
     * 当前直播间详情
     */
    private LiveInfoDetailEntity liveInfoDetail;
    /**
     * 引导视图
     */
    private LiveGuideView guideView;
    /**
     * presenter,处理逻辑
     */
    private LivePlayerPresenter liveInfoPresenter;

    /**
     * Queue for stream-selection messages with what SELECT_LIVE_WHAT; scheduleLiveSelect and
     * selectLiveNow post to it, and each post first removes any selection still pending, so at
     * most one is queued at a time.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    /**
     * 直播界面功能监听
     */
    private AbsController.ControllerListener controllerListener = new AbsController.ControllerListener() {
        // Closes the screen outright, whatever the orientation.
        @Override
        public void onTap() {
            finish();
        }

        // A result of 200 stops the danmaku, 201 starts it, and any other value only hides the
        // controller.
        @Override
        public void onSeek(int result) {
            switch (result) {
                case 200:
                    playerView.stopDanmaku();
                    break;
                case 201:
                    playerView.startDanmaku();
                    break;
            }
            hideMenu();
        }

        // A new send-message dialog is built on every call; the field keeps only the latest one,
        // which is the instance that screenListener and onConfigurationChanged cancel.
        @Override
        public void onFullScreen() {
            menuDialog = new LiveSendMessageDialog(LivePlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
            menuDialog.show();
        }

        // Landscape is requested only when not already landscape. The request fixes the
        // orientation until onConfigurationChanged restores sensor mode 3 s after the rotation.
        @Override
        public void onClose() {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            hideMenu();
        }

        // Forces portrait and closes the definition picker if it is open, so the picker does not
        // stay over the portrait layout.
        @Override
        public void onBarrageToggle() {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (definitionDialog != null && definitionDialog.isShowing()) {
                definitionDialog.dismiss();
            }
            hideMenu();
        }

        // Goes through the 1 s debounce, so quick successive picks load only the last one.
        @Override
        public void onLiveSelected(LiveListEntity selectedInfo) {
            scheduleLiveSelect(selectedInfo);
        }

        // The picker is created once and reused; refreshView runs after show so the list reflects
        // the current state each time it opens.
        @Override
        public void onDefinitionClick() {
            if (definitionDialog == null) {
                definitionDialog = new LiveQualityDialog(LivePlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
            }
            definitionDialog.show();
            definitionDialog.refreshView();
            hideMenu();
        }

        // TextUtils.isEmpty covers both null and "", so a null room name becomes "" before it is
        // passed to showTip. shareListener later reuses the same name as the share title.
        @Override
        public void onShareClick() {
            hideMenu();
            if (TextUtils.isEmpty(liveDetail.getLiveRoomName())) {
                liveDetail.setLiveRoomName("");
            }
            DialogManager.getInstance().showTip(LivePlayerActivity.this, shareListener, liveDetail.getLiveRoomName());
        }

        // Opens a fresh send-message dialog like onFullScreen, but also hides the player
        // controller.
        @Override
        public void onRetry() {
            menuDialog = new LiveSendMessageDialog(LivePlayerActivity.this, R.style.Theme_Light_Dialog_Menu);
            menuDialog.show();
            hideMenu();
        }
    };
    /**
     * 屏幕监听
     */
    public KeyboardUtils.OnSoftInputChangedListener screenListener = new KeyboardUtils.OnSoftInputChangedListener() {
        // KeyboardUtils reports 0 when no soft input is shown, so closing the keyboard also
        // cancels an open send-message dialog.
        @Override
        public void onSoftInputChanged(int orientation) {
            if (orientation == 0 && menuDialog != null && menuDialog.isShowing()) {
                menuDialog.cancel();
            }
        }
    };

    /**
     * Builds the view tree in code. Children are added in order, so each one draws above the last:
     * the player sits at the bottom and the guide on top. The status bar is made fully transparent
     * and the screen is kept on while this window is shown.
     */
    @Override
    protected View createContentView() {
        BarUtils.setStatusBarAlpha(this, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // flag保持屏幕开启状态
        RelativeLayout rootView = new RelativeLayout(this);
        rootView.setBackgroundColor(Color.rgb(33, 33, 33));
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        playerView = new LiveAliPlayerView(this);
        // The player is the only child given a fixed id.
        playerView.setId(R.id.live_player_view);
        rootView.addView(playerView);

        anglePositionView = new LivePlayerAnglePositionView(this);
        rootView.addView(anglePositionView);

        bottomMessageView = new LivePlayerBottomSendMessageView(this);
        rootView.addView(bottomMessageView);
        // 直播结束
        overView = new LiveOverView(this);
        rootView.addView(overView);
        // 引导页
        guideView = new LiveGuideView(this);
        rootView.addView(guideView);
        return rootView;
    }

    /**
     * The room must arrive as the "LIVE_PLAYER_INFO" extra. Without it the activity finishes
     * before the receiver is registered and before the presenter is created.
     */
    @Override
    protected void initData() {
        liveDetail = getIntent().getParcelableExtra("LIVE_PLAYER_INFO");
        if (null == liveDetail) {
            finish();
            return;
        }
        showGuideIfNeeded();
        // Paired with the unregisterReceiver call in onDestroy.
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);// 实例化过滤器并设置要过滤的广播
        registerReceiver(networkReceiver, networkFilter);// 注册广播
        overView.loadBackground(liveDetail.getPic());
        liveInfoPresenter = new LivePlayerPresenter(this, this);
        // The answer arrives in showRoomInfo, which decides between playing and the end screen.
        liveInfoPresenter.loadRoomInfo(liveDetail.getLiveRoomId());
    }

    /**
     * Acts only while ConfigStore's first-live flag is set, and only if at least one of the two
     * star lists has entries. For example, if star1 is empty and star2 holds 2 entries, the guide
     * shows in portrait and is dismissed in landscape. It runs again after every rotation, so the
     * guide follows the orientation.
     */
    private void showGuideIfNeeded() {
        if (ConfigStore.getInstance().isLiveFirst(this)) {
            List<LiveStarEntity> liveStar1 = liveDetail.getDetailInfo().getLiveStar1();
            List<LiveStarEntity> liveStar2 = liveDetail.getDetailInfo().getLiveStar2();
            if ((liveStar1 != null && liveStar1.size() > 0) || (liveStar2 != null && liveStar2.size() > 0)) {
                if (ScreenUtils.isPortrait()) {
                    guideView.setVisibility(View.VISIBLE);
                } else {
                    guideView.dismiss();
                }
            }
        }
    }

    /**
     * Binds the passed detail to the overlay and the player, then opens the messaging connection
     * on the shared thread pool instead of the main thread. Concatenating with "" turns the
     * numeric room id into the string the manager takes.
     */
    private void refreshLiveDetail() {
        anglePositionView.setData(liveDetail);
        playerView.setLiveInfo(liveDetail);
        AppUtils.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                LiveMqttManager.getInstance().connectWithDetail("" + liveDetail.getLiveRoomId(), liveDetail, liveDetail.getDetailInfo().getLiveMain().getLiveId());
            }
        });
    }

    /**
     * All three child views report to the same controllerListener. The comment bar starts hidden
     * in landscape and shown in portrait. Sensor mode is then set so that turning the device
     * drives the layout.
     */
    @Override
    protected void initListeners() {
        playerView.setLiveListener(controllerListener);
        anglePositionView.setLiveListener(controllerListener);
        bottomMessageView.setLiveListener(controllerListener);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomMessageView.setVisibility(View.GONE);
        } else {
            bottomMessageView.setVisibility(View.VISIBLE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        KeyboardUtils.registerSoftInputChangedListener(this, screenListener);
    }

    /**
     * The keyboard and the comment dialog are closed first, so they are not left over the new
     * layout. Portrait pauses the live stream, leaves full screen and shows the comment bar.
     * Landscape resumes the stream, goes full screen and hides the bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.cancel();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerView.pauseLive();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            bottomMessageView.setVisibility(View.VISIBLE);
        } else {
            playerView.resumeLive();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            bottomMessageView.setVisibility(View.GONE);
        }
        anglePositionView.refreshDetail(liveDetail);
        // Restores sensor mode 3000 ms later. A forced orientation from onClose, the back key or
        // an event therefore holds for about 3 s before the device sensor takes over again.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
        // An open share dialog is dismissed and then rebuilt through onShareClick, so it is shown
        // again after the rotation.
        if (DialogManager.getInstance().isDialogShowing()) {
            DialogManager.getInstance().dismissDialog();
            controllerListener.onShareClick();
        }
        showGuideIfNeeded();
    }


    /**
     * Debounces a selection: any pending one is dropped and this one is posted after
     * SELECT_DELAY_MS. For example, picks at 0 ms and 400 ms result in only the second being
     * applied, at 1400 ms.
     */
    private void scheduleLiveSelect(LiveListEntity o) {
        messageHandler.removeMessages(SELECT_LIVE_WHAT);
        Message message = messageHandler.obtainMessage();
        message.obj = o;
        message.what = SELECT_LIVE_WHAT;
        messageHandler.sendMessageDelayed(message, SELECT_DELAY_MS);
        //hide menu
        hideMenu();
    }

    /**
     * Same message as scheduleLiveSelect but posted without delay; a pending delayed selection is
     * still cancelled, so it cannot override this one later.
     */
    private void selectLiveNow(LiveListEntity o) {
        messageHandler.removeMessages(SELECT_LIVE_WHAT);
        Message message = messageHandler.obtainMessage();
        message.obj = o;
        message.what = SELECT_LIVE_WHAT;
        messageHandler.sendMessage(message);
    }

    /**
     * 处理清晰度的切换
     */
    private void handleDefinitionChange(Message msg) {
        // The picker closes in any orientation. The switch itself happens only in landscape and
        // only with a selected stream: the new definition's name is shown on the player, and the
        // same stream is re-selected at once, skipping the 1 s debounce.
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.dismiss();
        }
        LiveDefinitionEntity listEntity = (LiveDefinitionEntity) msg.obj;
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        LiveListEntity liveListEntity = playerView.getSelectedInfo();
        if (liveListEntity == null) {
            return;
        }
        playerView.setLiveMessage(listEntity.getName());
        selectLiveNow(liveListEntity);
    }

    /**
     * 隐藏menu
     */
    private void hideMenu() {
        playerView.hideLiveController();
    }

    /**
     * 登录后收藏直播
     */
    private void handleLiveInfoRequest(Message msg) {
        // Favouriting requires login. A logged-out user is sent to the login screen and nothing is
        // saved, and a logged-in request with a null payload is ignored.
        if (App.getInstance().isLoggedIn()) {
            LiveInfoDetailEntity liveInfoDetailEntity = (LiveInfoDetailEntity) msg.obj;
            if (null == liveInfoDetailEntity)
                return;
            liveInfoPresenter.favoriteLive(liveInfoDetailEntity.getLiveId());
        } else {
            ActivityNavigator.openUserLogin(this);
            return;
        }
    }

    /**
     * On back-key down, leaving landscape takes priority, and the guide is dismissed next; either
     * case consumes the key. For example, in landscape with the guide shown, the first back
     * rotates to portrait, the second dismisses the guide, and only the third reaches the default
     * handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            if (guideView.isShowing()) {
                guideView.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * what code used only on messageHandler; EventBus messages handled in handleEvent are matched
     * separately by their own codes.
     */
    private static final int SELECT_LIVE_WHAT = 200;

    /**
     * Debounce window in milliseconds for scheduleLiveSelect.
     */
    private static final int SELECT_DELAY_MS = 1000;

    /**
     * Receives Message objects posted on EventBus, delivered on the main thread and only between
     * the register call in onStart and the unregister call in onStop. Each case reads msg.obj,
     * arg1 and arg2 as its own payload types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Message msg) {
        switch (msg.what) {
            case 552:
                // In portrait this event closes the screen. In landscape it only rotates back, so
                // a second such event is needed to close.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 551:
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 550:
                hideMenu();
                break;
            case 549:
                handleDefinitionChange(msg);
                break;
            case 548:
                playerView.resetPlayer();
                break;
            case 546:
                playerView.dismissPrepared();
                break;
            case 547:
                playerView.resetPreparedView();
                break;
            case 545:
                // Without a selected stream there is no live id to load, so the event is ignored.
                if (playerView.getSelectedInfo() == null) {
                    return;
                }
                liveInfoPresenter.loadLiveDetail(playerView.getSelectedInfo().getLiveId());
                break;
            case 544:
                // Sending a comment needs login, a room and non-empty text. The payload is a
                // DanmuEntity with type 1, timelost -1 and the user's nickname, serialized to JSON
                // and sent with the room id through loadComments.
                if (!App.getInstance().isLoggedIn()) {
                    ActivityNavigator.openUserLogin(this);
                    return;
                }
                if (liveDetail == null) {
                    return;
                }
                String message = (String) msg.obj;
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                //获得发送消息
                DanmuEntity dm = new DanmuEntity();
                dm.setType(1);
                dm.setText(message);
                dm.setTimelost(-1);
                dm.setUserName(App.getInstance().getUserInfo().getNikeName());
                liveInfoPresenter.loadComments(liveDetail.getLiveRoomId(), 1, dm.toJson());
                return;
            case 542:
                LiveInfoDetailEntity liveInfoDetailEntity = (LiveInfoDetailEntity) msg.obj;
                // The reload runs only in landscape and only with a non-null payload.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                if (null == liveInfoDetailEntity)
                    return;
                liveInfoPresenter.reloadLiveDetail(liveInfoDetailEntity.getLiveId());
                break;
            case 543:
                LiveInfoDetailEntity liveDetailInfoEntity = (LiveInfoDetailEntity) msg.obj;
                if (null == liveDetailInfoEntity)
                    return;
                liveInfoPresenter.loadLiveDetail(liveDetailInfoEntity.getLiveId());
                break;
            case 540:
                // Danmaku loading for the URL in msg.obj runs on the thread pool through
                // LiveUrlLoader.
                AppUtils.getThreadPool().execute(new LiveUrlLoader((String) msg.obj));
                break;
            case 541:
                LiveListEntity mLiveListEntity = (LiveListEntity) msg.obj;
                // The stream is applied only when the entity exists and reports both isHost and
                // isSelected. Playback then starts after the player's own network check.
                if (mLiveListEntity == null) {
                    return;
                }
                if (!mLiveListEntity.isHost()) {
                    return;
                }
                if (!mLiveListEntity.isSelected()) {
                    return;
                }
                playerView.setSelectedLiveInfo(mLiveListEntity);
                playerView.checkNetworkAndPlay();
                break;
            case 537:
                // An arg1 of -1 leaves the alpha unchanged. In either case the carried stream goes
                // through the debounced selection.
                int alpha = msg.arg1;
                if (alpha != -1) {
                    playerView.setDanmakuAlpha(alpha);
                }
                LiveListEntity alphaInfo = (LiveListEntity) msg.obj;
                scheduleLiveSelect(alphaInfo);
                break;
            case 538:
                int mode = msg.arg1;
                if (mode != -1) {
                    playerView.setDanmakuMode(mode);
                }
                LiveListEntity modeInfo = (LiveListEntity) msg.obj;
                scheduleLiveSelect(modeInfo);
                break;
            case 539:
                // arg1 and arg2 are passed to the angle view as left and top, with "starId" from
                // the bundle as the position. The angle view updates at once, while the stream
                // switch waits for the debounce.
                int left = msg.arg1;
                int top = msg.arg2;
                int pos = msg.getData().getInt("starId");
                LiveListEntity info = (LiveListEntity) msg.obj;
                anglePositionView.selectAngle(left, top, pos);
                scheduleLiveSelect(info);
                break;
            case 555:
                handleLiveInfoRequest(msg);
                break;
            case 582:
                finish();
                break;
            case 581:
                handleLiveStatus(msg.arg1);
                break;
            case 580:
                String number = (String) msg.obj;
                playerView.setLikeText(number);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only SELECT_LIVE_WHAT. Through the weak reference it does nothing once the activity
     * has been collected. It applies the selection to the player even when offline, but requests
     * the live detail only when the network is connected.
     */
    public class MessageHandler extends Handler {

        private WeakReference<LivePlayerActivity> activityRef;

        public MessageHandler(LivePlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayerActivity activity = activityRef.get();
            if (activity == null)
                return;
            if (msg.what == SELECT_LIVE_WHAT) {
                // Drops any further queued selection, so the one being handled is the last
                // applied.
                removeMessages(SELECT_LIVE_WHAT);
                LiveListEntity listEntity = (LiveListEntity) msg.obj;
                if (listEntity == null)
                    return;
                activity.playerView.setSelectedLiveInfo(listEntity);
                // Offline, the selection is remembered on the player but no detail request is
                // made.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                activity.liveInfoPresenter.loadLiveDetail(listEntity.getLiveId());
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onSuccess(String jsonObject) {
        ToastUtils.showShort(jsonObject);
    }

    @Override
    public void onFailure(ApiException e) {
        handleApiException(e);
    }

    @Override
    public void onComplete2() {

    }

    @Override
    public void onStart2() {

    }

    /**
     * liveInfoDetail is stored even when the player is absent, because shareListener needs its
     * share link.
     */
    @Override
    public void showLiveDetail(LiveInfoDetailEntity liveInfoDetailEntity) {
        if (null == liveInfoDetailEntity)
            return;
        this.liveInfoDetail = liveInfoDetailEntity;
        if (null == playerView) {
            return;
        }
        playerView.setPlayerSceneInfo(liveInfoDetailEntity);
    }

    /**
     * Passed to the player as host information; a null entity or a missing player leaves things
     * unchanged.
     */
    @Override
    public void appendLiveDetail(LiveInfoDetailEntity liveInfoDetailEntity) {
        if (null == liveInfoDetailEntity) {
            return;
        }
        if (null == playerView) {
            return;
        }
        playerView.setHostLiveInfo(liveInfoDetailEntity);
    }

    /**
     * A state of 1 binds the detail and connects messaging; any other state shows the end screen
     * instead. The entity is read without a null check.
     */
    @Override
    public void showRoomInfo(RoomInfoEntity entity) {
        if (entity.getState() == 1) {
            refreshLiveDetail();
        } else {
            overView.show();
        }
    }

    @Override
    public void showLoading() {
        playerView.resetPlayer();
    }

    @Override
    public void showContent() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Runnable run on the thread pool for event 540; it calls loadDanmaku with the stored URL and
     * false from that background thread.
     */
    public class LiveUrlLoader implements Runnable {
        private String sUrl;

        public LiveUrlLoader(String url) {
            this.sUrl = url;
        }

        @Override
        public void run() {
            playerView.loadDanmaku(sUrl, false);
        }
    }

    /**
     * Only state 2 acts: the player is released, and the end screen is shown when a room detail
     * exists.
     */
    private void handleLiveStatus(int state) {
        if (state == 2) {
            playerView.releasePlayer();
            if (liveDetail == null) {
                return;
            }
            overView.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //弹幕暂停
        playerView.pauseDanmaku();
        playerView.resumePlayers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //弹幕恢复
        playerView.resumeDanmaku();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        playerView.pauseLivePlayers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            playerView.hideDanmaku();
            playerView.pauseLivePlayers();
            LiveMqttManager.getInstance().disconnect();
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
            playerView.releaseDanmakuView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享操作
     */
    private DialogActionListener shareListener = new DialogActionListener() {

        @Override
        public void onAction(int code) {
            SHARE_MEDIA platform = null;
            switch (code) {
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    platform = SHARE_MEDIA.SINA;
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    platform = SHARE_MEDIA.QQ;
                    break;
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
            }
            // Nothing is shared until both the passed detail and the loaded live detail, which
            // holds the share link, are present, nor when the dialog is cancelled.
            if (liveDetail == null || liveInfoDetail == null || platform == null) {
                return;
            }
            share2(liveDetail.getLiveRoomName(), getResources().getString(R.string.car_instruction_desc), liveInfoDetail.getShareLink(), liveDetail.getPic(), platform);
        }
    };
}
