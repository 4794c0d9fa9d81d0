/*
 * Hosts a full-screen, landscape live broadcast. createContentView stacks the camera
 * LiveSurfaceView under a LivePushControllerView. initData reads the LIVE_PUSH_INFO extra, asks
 * LivePushPresenter for the live detail and connects LiveMqttManager on a pool thread. The
 * presenter answers through the LiveInfoView callbacks: showLiveInfo keeps the share link and
 * hands the derived push URL to the surface view, and the loadsir callbacks switch the overlay
 * between loading, success and error. Controller buttons, seek bars and dialog listeners pass user
 * actions on to the surface view, DialogManager or share2, and the lifecycle methods pause, resume
 * and release the pusher.
 */
package com.calrelia.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.calrelia.app.R;
import com.calrelia.app.base.BaseActivity;
import com.calrelia.app.service.entity.LiveStartInfoDetailEntity;
import com.calrelia.app.service.entity.live.LiveInfoDetailEntity;
import com.calrelia.app.service.entity.live.mqtt.DanmuEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.ui.presenter.LivePushPresenter;
import com.calrelia.app.ui.view.LiveInfoView;
import com.calrelia.app.util.AppUtils;
import com.calrelia.app.util.ToastUtils;
import com.calrelia.app.util.DialogManager;
import com.calrelia.app.util.CryptoUtils;
import com.calrelia.app.util.LiveMqttManager;
import com.calrelia.app.view.dialog.DialogActionListener;
import com.calrelia.app.view.livestart.LivePushControllerView;
import com.calrelia.app.view.livestart.LiveSurfaceView;
import com.calrelia.app.view.loadsir.callback.ErrorCallback;
import com.calrelia.app.view.loadsir.callback.LoadingCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播推流页面
 */
public class LivePushFlowActivity extends BaseActivity implements LiveInfoView,LiveSurfaceView.ErrorCallback2{
    /**
     * Value stored in loadState when the error page is shown; reloadListener re-requests the live
     * detail only in this state.
     */
    private static final int ERROR_STATE = 1;
    private LiveSurfaceView surfaceView;
    private LivePushControllerView controllerView;
    /**
     * loadsir
     */
    private LoadService loadService;
    private LivePushPresenter presenter;
    /**
     * Read only by reloadListener; it stays 0 until showContent sets ERROR_STATE.
     */
    private int loadState;
    /**
     * Set from the intent in initData. The MQTT connect, reload and share actions all read its
     * live id or room from here.
     */
    private LiveStartInfoDetailEntity startInfo;
    /**
     * Null until showLiveInfo runs; shareListener shares nothing while it is empty.
     */
    private String shareLink; //分享链接

    @Override
    protected View createContentView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The surface is added before the controller, so the controller is drawn over the camera
        // preview.
        RelativeLayout rlContainer = new RelativeLayout(this);
        rlContainer.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlContainer.setLayoutParams(contentLayParams);
        surfaceView = new LiveSurfaceView(this);
        // Push errors from the surface come back through onReconnectNeeded, which closes the page.
        surfaceView.setPushErrorListener(this);
        rlContainer.addView(surfaceView);
        controllerView = new LivePushControllerView(this);
        rlContainer.addView(controllerView);
        // The controller's buttons and its three beauty seek bars are routed to the listener
        // fields declared below.
        controllerView.setOnLivePushListener(controllerListener);
        controllerView.setmWhiteSeekBarChangeListener(whiteSeekBarListener);
        controllerView.setmBuffingSeekBarChangeListener(buffingSeekBarListener);
        controllerView.setmThinFaceSeekBarChangeListener(thinFaceSeekBarListener);
        return rlContainer;
    }

    @Override
    protected void initData() {
        // The extra must be present, because its live id and room are read straight away. This
        // relies on presenter already being assigned in initListeners.
        startInfo = getIntent().getParcelableExtra("LIVE_PUSH_INFO");
        //根据 liveid 获取推流信息
        presenter.loadLiveDetail(startInfo.getLiveId());

        // The MQTT connect runs on the shared thread pool, so the main thread is not held while it
        // connects; the room id is turned into a string by concatenation with an empty string.
        AppUtils.getThreadPool().submit(() -> {
            LiveMqttManager instance = LiveMqttManager.getInstance();
            String service_host = startInfo.getListRoom().getLiveRoomId() + "";
            instance.connect(service_host, startInfo.getLiveId());
        });
    }


    @Override
    protected void initListeners() {
        //设置LoadService
        initLoadSir();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏显示
        // The presenter is created here, and initData and reloadListener both call it.
        presenter = new LivePushPresenter(this, this);
    }

    /**
     * 设置需要LoadingView的View
     */
    private void initLoadSir() {
        // The activity itself is registered, so loadsir's loading, error and success callbacks
        // cover the whole content.
        loadService = LoadSir.getDefault().register(LivePushFlowActivity.this, reloadListener);
    }

    /**
     * Receives Messages from EventBus on the main thread, only while this activity is registered
     * between onStart and onStop. Only what 540 is handled: it unpacks the danmuentity parcelable
     * and adds it to the controller, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDanmuMessage(Message message) {
        switch (message.what) {
            case 540:
                DanmuEntity entity = message.getData().getParcelable("danmuentity");
                controllerView.addDanmu(entity);
                break;
        }
    }


    /**
     * 直播的事件回调监听
     */
    public LivePushControllerView.LivePushListener controllerListener = new LivePushControllerView.LivePushListener() {
        // Ending the push first asks for confirmation; the page closes only through the confirm
        // branch of dialogListener.
        @Override
        public void onPushOver() {
            //结束推流
            DialogManager.getInstance().showLivePushOverDialog(LivePushFlowActivity.this, dialogListener);
        }

        @Override
        public void onBeautyOn() {
            controllerView.showBeautyPanel();
        }

        @Override
        public void onBeautyOff() {
            controllerView.hideBeautyPanel();
        }

        @Override
        public void onCameraChange() {
            surfaceView.switchCamera();
        }

        // Only shows a toast text.
        @Override
        public void onBarrageOn() {
            ToastUtils.showShort("显示弹幕");
        }

        @Override
        public void onBarrageOff() {
            ToastUtils.showShort("隐藏弹幕");
        }

        // Opens the share dialog titled with the room name; the platform the user picks is
        // reported to shareListener.
        @Override
        public void onShare() {
            DialogManager.getInstance().showTip(LivePushFlowActivity.this, shareListener,
                    startInfo.getListRoom().getLiveRoomName());
        }
    };

    /**
     * 美白值变化的通知
     */
    public SeekBar.OnSeekBarChangeListener whiteSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // b is the fromUser flag, so only drags by the user reach the pusher and progress set
            // in code is not sent back to it.
            if (b) {
                surfaceView.setWhiteLevel(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * 缓和程度
     */
    public SeekBar.OnSeekBarChangeListener buffingSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Same fromUser guard as the whitening bar, forwarding the level to setBuffingLevel.
            if (b) {
                surfaceView.setBuffingLevel(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * 薄脸程度
     */
    public SeekBar.OnSeekBarChangeListener thinFaceSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Same fromUser guard, forwarding the level to setFaceShortenLevel.
            if (b) {
                surfaceView.setFaceShortenLevel(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Handles the end-push confirmation: cancel just closes the dialog, and confirm closes it and
     * finishes the activity. Other actions are ignored.
     */
    DialogActionListener dialogListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            switch (action) {
                case com.calrelia.app.view.dialog.AbsDialogView.LIVE_PUSH_CANCLE:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case com.calrelia.app.view.dialog.AbsDialogView.LIVE_PUSH_CONFIRM:
                    DialogManager.getInstance().dismissDialog();
                    // Finishing drives onPause and onDestroy, which pause the push and release the
                    // pusher.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 加载中的监听回调
     */
    Callback.OnReloadListener reloadListener = new Callback.OnReloadListener() {
        @Override
        public void onReload(View v) {
            switch (loadState) {
                case ERROR_STATE:
                    /**
                     * 重新获取 liveid的数据信息
                     */
                    presenter.loadLiveDetail(startInfo.getLiveId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps the share dialog's action code to a platform. 202 only closes the dialog, and 203 to
     * 206 close it and pick SINA, WEIXIN, WEIXIN_CIRCLE or QQ. Any other code leaves the dialog
     * open and mShareMedia null, so nothing is shared.
     */
    private DialogActionListener shareListener = new DialogActionListener() {
        @Override
        public void onAction(int action) {
            SHARE_MEDIA mShareMedia = null;
            switch (action) {
                case 202:
                    DialogManager.getInstance().dismissDialog();
                    break;
                case 203:
                    DialogManager.getInstance().dismissDialog();
                    mShareMedia = SHARE_MEDIA.SINA;
                    break;
                case 204:
                    DialogManager.getInstance().dismissDialog();
                    mShareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case 205:
                    DialogManager.getInstance().dismissDialog();
                    mShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 206:
                    DialogManager.getInstance().dismissDialog();
                    mShareMedia = SHARE_MEDIA.QQ;
                    break;
                default:
                    break;
            }
            // Nothing is shared until showLiveInfo has stored a non-empty shareLink, so a choice
            // made before the live info arrives only closes the dialog, as the cancel does.
            if (startInfo == null || TextUtils.isEmpty(shareLink) || mShareMedia == null) {
                return;
            }
            // The share uses the room name as its title, the fixed live_push_desc text as its
            // description, the stored link and the room picture.
            share2(startInfo.getListRoom().getLiveRoomName(), getResources().getString(R.string.live_push_desc), shareLink, startInfo.getListRoom().getPic(), mShareMedia);
        }
    };


    @Override
    public void showContent() {
        //加载失败，显示错误页面
        loadState=ERROR_STATE;
        // loadState is set before the error page is shown, so a reload tap on that page
        // re-requests the live detail.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailure(ApiException exception) {
        handleApiException(exception);
    }

    @Override
    public void showLiveInfo(LiveInfoDetailEntity entity) {
          // The share link is stored first, which enables the share actions from this point on.
          shareLink = entity.getShareLink();
          // The push URL is derived from the pushV bytes together with pushK and t, then given to
          // the surface view.
          String mpushUrl = CryptoUtils.decryptPlayUrl(entity.getPushV().getBytes(), entity.getPushK(), entity.getT());
          surfaceView.setmPushUrl(mpushUrl);
    }

    @Override
    public void onComplete2() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void onStart2() {
        loadService.showCallback(SuccessCallback.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with resumePush in onResume, so the push stops while the page is not in the
        // foreground.
        surfaceView.pausePush();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. EventBus rejects registering the
        // same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.resumePush();
    }

    @Override
    protected void onDestroy() {
        // The pusher is released before the base class tears the activity down.
        surfaceView.releasePusher();
        super.onDestroy();
    }

    @Override
    public void onReconnectNeeded() {
        // Reports a system error and closes the page instead of retrying.
        ToastUtils.showShort(getString(R.string.live_push_system_error));
        finish();
    }
}
