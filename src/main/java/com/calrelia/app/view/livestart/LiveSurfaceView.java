/*
 * Hosts a full-screen camera preview and streams it live through the Alivc pusher, with beauty
 * processing and error escalation. setmPushUrl stores the URL, builds the config and pusher, then
 * adds the SurfaceView whose holder callback starts the preview on the first surface creation.
 * onPreviewStarted then starts pushing to the stored URL, so preview and push follow one fixed
 * chain. The surfaceStatus field keeps later surface recreations from restarting the preview.
 * Failures the view does not handle itself are raised through ErrorCallback2, while SDK errors
 * restart the push in place, and frame hooks delegate to a face filter and a beauty filter built
 * in their create callbacks.
 */
package com.calrelia.app.view.livestart;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.util.ScreenAdapter;

public class LiveSurfaceView extends RelativeLayout {
    private SurfaceView surfaceView;
    private AlivcLivePusher pusher;
    private AlivcLivePushConfig pushConfig;
    //推流地址
    private String pushUrl;
    //直播暂停时的图片链接
    private String pausePushImageUrl = "http://img0.imgtn.bdimg.com/it/u=2338262367,2602591999&fm=27&gp=0.jpg";
    //网络不好时的图片链接
    private String networkPoorImageUrl = "http://img1.imgtn.bdimg.com/it/u=1762256250,2241064765&fm=27&gp=0.jpg";
    private TaoFaceFilter faceFilter;
    private TaoBeautyFilter beautyFilter;
    /**
     * Optional owner hook; every use checks it for null, so until setPushErrorListener is called,
     * errors that would be escalated are only logged or dropped.
     */
    private ErrorCallback2 errorCallback;

    public LiveSurfaceView(Context context) {
        super(context);
    }

    /**
     * 初始化SurfaceView
     */
    public void initSurfaceView() {
        //初始化surfaceView容器
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //初始化surfaceView
        surfaceView = new SurfaceView(getContext());
        // The preview fills this layout, which was itself just set to fill its parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        addView(surfaceView);
        // This holder callback drives the whole start sequence: without it surfaceCreated never
        // reaches startPreviewAysnc and no push ever begins.
        surfaceView.getHolder().addCallback(surfaceCallback);
    }
    private ScreenAdapter helper = new ScreenAdapter(getContext());

    /**
     * Builds a config for 540p at 20 fps in landscape, with bitrate control on but automatic
     * resolution off, plus pause and poor-network images. Connection is retried up to 10 times at
     * an interval of 2000, and sending times out at 20000, both in the SDK's time unit. Must run
     * before the surface is created, because surfaceCreated starts the preview only if pusher is
     * non-null.
     */
    public void initPusher() {
        //1.创建AlivcLivePushConfig
        pushConfig = new AlivcLivePushConfig();
        //分辨率大小
        pushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        //推流帧率
        pushConfig.setFps(AlivcFpsEnum.FPS_20);
        //打开流控
        pushConfig.setEnableBitrateControl(true);
        //音频规格
        pushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        //初始化预览方向:横屏
        pushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);

        // Resolution-first quality mode goes together with automatic resolution being turned off
        // just below.
        pushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        //关闭自动分辨率
        pushConfig.setEnableAutoResolution(false);

        //暂停图片
        pushConfig.setPausePushImage(pausePushImageUrl);
        //网络差推流图片
        pushConfig.setNetworkPoorPushImage(networkPoorImageUrl);
        //预览模式
        pushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        //开启美颜并设置美颜级别
        pushConfig.setBeautyOn(true);
        pushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);
        //设置发送数据超时时间
        pushConfig.setSendDataTimeout(20000);
        //重连尝试次数
        pushConfig.setConnectRetryCount(10);
        //连接重试时间间隔
        pushConfig.setConnectRetryInterval(2000);


        //2.创建推流器
        pusher = new AlivcLivePusher();

        //3.初始化推流器,必须在创建完config才可以初始化
        pusher.init(getContext(), pushConfig);

        // Listeners and hooks are attached after init; they are instance field initializers, so
        // they already exist by the time any public method can run.
        pusher.setLivePushErrorListener(pushErrorListener);
        pusher.setLivePushInfoListener(pushInfoListener);
        pusher.setLivePushNetworkListener(networkListener);
        //美颜设置
        pusher.setCustomDetect(customDetect);
        // Until the hooks' create methods run, faceFilter and beautyFilter stay null and the
        // process hooks fall back to their defaults.
        pusher.setCustomFilter(customFilter);

    }

    /**
     * Entry point that starts everything: the URL is stored first because onPreviewStarted reads
     * it, and the pusher is built before the SurfaceView so it is non-null when surfaceCreated
     * fires.
     */
    public void setmPushUrl(String pushUrl) {
        //初始化推流器
        this.pushUrl = pushUrl;
        initPusher();
        initSurfaceView();
    }

    //切换摄像头
    public void switchCamera() {
        // Like the beauty setters below, this needs a live pusher, so it may only be called
        // between setmPushUrl and releasePusher.
        pusher.switchCamera();
    }

    //磨皮
    public void setBuffingLevel(int level) {
        // Beauty is switched on before every level change, so calling any of these setters also
        // re-enables beauty if it had been turned off.
        pusher.setBeautyOn(true);
        pusher.setBeautyBuffing(level);
    }

    //美白
    public void setWhiteLevel(int level) {
        pusher.setBeautyOn(true);
        pusher.setBeautyWhite(level);
    }

    //小脸
    public void setFaceShortenLevel(int level) {
        pusher.setBeautyOn(true);
        pusher.setBeautyShortenFace(level);
    }

    //暂停推流
    public void pausePush() {
        // Only a stream in PUSHING status is paused; in any other status, or after release, this
        // does nothing.
        if (null != pusher && pusher.getCurrentStatus() == AlivcLivePushStats.PUSHING) {
            pusher.pause();
        }
    }

    //重新开启推流
    public void resumePush() {
        // Mirrors pausePush: resumes only from PAUSED, so a second call or a call without a prior
        // pause does nothing.
        if (null != pusher && pusher.getCurrentStatus() == AlivcLivePushStats.PAUSED) {
            pusher.resume();
        }
    }

    //释放全部资源
    public void releasePusher() {
        // The null check makes a second call harmless; afterwards pusher is null, so pausePush and
        // resumePush do nothing and surfaceCreated skips the preview.
        if (null != pusher) {
            pusher.destroy();
            pusher = null;
        }
        pushConfig = null;
        surfaceView = null;
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Only the first creation starts the preview. Trace: created (UNINITED to CREATED,
            // preview starts), changed (CHANGED), destroyed (DESTROYED), created again (RECREATED,
            // no preview call).
            if (surfaceStatus == SurfaceStatus.UNINITED) {
                surfaceStatus = SurfaceStatus.CREATED;
                if (pusher != null) {
                    try {
                        // An IllegalArgumentException or IllegalStateException stops here and is
                        // handed to the owner through errorCallback, if one is set.
                        pusher.startPreviewAysnc(surfaceView);
                    } catch (IllegalArgumentException e) {
                        LogUtils.e(e.toString());
                        if (errorCallback != null) {
                            errorCallback.onReconnectNeeded();
                        }
                    } catch (IllegalStateException e) {
                        LogUtils.e(e.toString());
                        if (errorCallback != null) {
                            errorCallback.onReconnectNeeded();
                        }
                    }
                }
            } else if (surfaceStatus == SurfaceStatus.DESTROYED) {
                surfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            // Overwrites whatever state came before, including CREATED; since only UNINITED leads
            // to a preview start, this can never re-trigger one.
            surfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            surfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * Initialized with the other fields at construction, so it is already UNINITED before
     * initSurfaceView registers the callback.
     */
    private SurfaceStatus surfaceStatus = SurfaceStatus.UNINITED;

    AlivcLivePushErrorListener pushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
            // System errors are handed to the owner and not retried here; a null error object is
            // ignored.
            LogUtils.i("reconnect : onSystemError...");
            if (alivcLivePushError != null) {
                if (errorCallback != null) {
                    errorCallback.onReconnectNeeded();
                }
            }
        }

        @Override
        public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
            LogUtils.i("reconnect : onSDKError...");
            if (alivcLivePushError != null) {
                // SDK errors are handled in place by an asynchronous restart of the push, without
                // involving the owner.
                pusher.restartPushAync();
            }
        }
    };

    AlivcLivePushInfoListener pushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
            LogUtils.e("onPreviewStarted");
            // Second link of the chain: pushing to pushUrl starts only once the preview is up, so
            // if the preview never starts, no push is attempted.
            pusher.startPushAysnc(pushUrl);
            pusher.setAutoFocus(true);
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onPushStarted(AlivcLivePusher alivcLivePusher) {
            LogUtils.e("onPushStarted");
        }

        @Override
        public void onPushPauesed(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onPushResumed(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onPushStoped(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onPushRestarted(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher alivcLivePusher, int i, int i1) {

        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int i, int i1) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher alivcLivePusher, int i, int i1) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {

        }
    };

    /**
     * 网络监听器
     */
    AlivcLivePushNetworkListener networkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
            LogUtils.i("reconnect : 重连开始...");
        }

        @Override
        public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
            // Among the network events, only a failed reconnect is escalated; the others are only
            // logged or ignored.
            if (errorCallback != null) {
                errorCallback.onReconnectNeeded();
            }
            LogUtils.i("reconnect : 重连失败...");
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
            LogUtils.i("reconnect : 重连成功...");
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
            LogUtils.i("reconnect : 发送数据超时...");
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
            return null;
        }

        @Override
        public void onConnectFail(AlivcLivePusher alivcLivePusher) {
            LogUtils.i("reconnect : 链接失败...");
        }

        @Override
        public void onSendMessage(AlivcLivePusher alivcLivePusher) {

        }
    };

    /**
     * 美颜
     */
    AlivcLivePushCustomDetect customDetect = new AlivcLivePushCustomDetect() {
        @Override
        public void customDetectCreate() {
            // Built with the application context, so the filter does not hold a reference to this
            // view's context.
            faceFilter = new TaoFaceFilter(getContext().getApplicationContext());
            faceFilter.customDetectCreate();
        }

        @Override
        public long customDetectProcess(long i, int i1, int i2, int i3, int i4, long l) {
            if (faceFilter != null) {
                // Without a face filter, the hook returns 0 instead of a processed result.
                return faceFilter.customDetectProcess(i, i1, i2, i3, i4, l);
            }
            return 0;
        }

        @Override
        public void customDetectDestroy() {
            if (faceFilter != null) {
                faceFilter.customDetectDestroy();
            }
        }
    };

    AlivcLivePushCustomFilter customFilter = new AlivcLivePushCustomFilter() {
        @Override
        public void customFilterCreate() {
            beautyFilter = new TaoBeautyFilter();
            beautyFilter.customFilterCreate();
        }

        @Override
        public void customFilterUpdateParam(float v, float v1, float v2, float v3, float v4, float v5, float v6) {
            if (beautyFilter != null) {
                beautyFilter.customFilterUpdateParam(v, v1, v2, v3, v4, v5, v6);
            }
        }

        @Override
        public void customFilterSwitch(boolean b) {
            if (beautyFilter != null) {
                beautyFilter.customFilterSwitch(b);
            }
        }

        @Override
        public int customFilterProcess(int i, int i1, int i2, long l) {
            if (beautyFilter != null) {
                return beautyFilter.customFilterProcess(i, i1, i2, l);
            }
            // With no beauty filter, the frame passes through: the hook returns its first argument
            // unchanged.
            return i;
        }

        @Override
        public void customFilterDestroy() {
            if (beautyFilter != null) {
                beautyFilter.customFilterDestroy();
            }
            // Clearing the field after destroy makes later update and switch calls do nothing and
            // process calls pass frames through until customFilterCreate runs again.
            beautyFilter = null;
        }
    };

    /**
     * Can be set or replaced at any time, because each listener reads the field when an error
     * occurs rather than when the pusher is built.
     */
    public void setPushErrorListener(ErrorCallback2 errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * The single hook the owner implements to react when streaming cannot recover here: a system
     * error, an exception from startPreviewAysnc, or a failed reconnect.
     */
    public interface ErrorCallback2 {
        void onReconnectNeeded();
    }

}
