/* Stand-in for the Alivc live pusher SDK's AlivcLivePusher (not served by Maven Central). A plain pusher
 * with no camera and no stream: init, preview, push, pause, resume, restart and destroy move its state
 * (AlivcLivePushStats) and call the info listener on the main thread; the custom detector and filter
 * are created with the preview and destroyed with the pusher. Nothing is sent anywhere. */
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private AlivcLivePushConfig config;
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;

    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushInfoListener infoListener;
    /**
     * Stored only: this stub raises no network events.
     */
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;
    private boolean customCreated;

    private SurfaceView previewView;
    private String pushUrl;
    private boolean frontCamera = true;
    private boolean autoFocus;
    private boolean beautyOn;
    private int beautyBuffing;
    private int beautyWhite;
    private int beautyShortenFace;

    public AlivcLivePusher() {
    }

    public void init(Context context, AlivcLivePushConfig config) {
        if (context == null || config == null) throw new IllegalArgumentException("context and config are required");
        this.context = context;
        this.config = config;
        beautyOn = config.isBeautyOn();
        status = AlivcLivePushStats.INITIALIZED;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    /**
     * Opens no camera and draws nothing on the view; the PREVIEWED state and both preview
     * callbacks run later, on the main looper, after this call returns.
     */
    public void startPreviewAysnc(SurfaceView view) {
        if (view == null) throw new IllegalArgumentException("preview view is null");
        if (status != AlivcLivePushStats.INITIALIZED) throw new IllegalStateException("preview in state " + status);
        previewView = view;
        handler.post(new Runnable() {
            @Override
            public void run() {
                status = AlivcLivePushStats.PREVIEWED;
                if (!customCreated) {
                    customCreated = true;
                    if (customDetect != null) customDetect.customDetectCreate();
                    if (customFilter != null) customFilter.customFilterCreate();
                }
                if (infoListener != null) infoListener.onPreviewStarted(AlivcLivePusher.this);
                if (infoListener != null) infoListener.onFirstFramePreviewed(AlivcLivePusher.this);
            }
        });
    }

    /**
     * Connects to nothing: the URL is only stored, and onPushStarted follows on the main thread.
     */
    public void startPushAysnc(String url) {
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("push url is empty");
        if (status != AlivcLivePushStats.PREVIEWED) throw new IllegalStateException("push in state " + status);
        pushUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                status = AlivcLivePushStats.PUSHING;
                if (infoListener != null) infoListener.onPushStarted(AlivcLivePusher.this);
            }
        });
    }

    public void restartPushAync() {
        if (status != AlivcLivePushStats.PUSHING && status != AlivcLivePushStats.PAUSED) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                status = AlivcLivePushStats.PUSHING;
                if (infoListener != null) infoListener.onPushRestarted(AlivcLivePusher.this);
            }
        });
    }

    public void pause() {
        if (status != AlivcLivePushStats.PUSHING) return;
        status = AlivcLivePushStats.PAUSED;
        if (infoListener != null) infoListener.onPushPauesed(this);
    }

    public void resume() {
        if (status != AlivcLivePushStats.PAUSED) return;
        status = AlivcLivePushStats.PUSHING;
        if (infoListener != null) infoListener.onPushResumed(this);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (customCreated) {
            customCreated = false;
            if (customDetect != null) customDetect.customDetectDestroy();
            if (customFilter != null) customFilter.customFilterDestroy();
        }
        status = AlivcLivePushStats.IDLE;
        previewView = null;
        pushUrl = null;
        errorListener = null;
        infoListener = null;
        networkListener = null;
    }

    /**
     * Only flips a flag; the SDK switches the capture camera.
     */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
        if (customCreated && customFilter != null) customFilter.customFilterSwitch(beautyOn);
    }

    /**
     * These three levels are only stored and never reach the custom filter, whereas the SDK
     * applies them to its beauty effect.
     */
    public void setBeautyBuffing(int level) {
        beautyBuffing = level;
    }

    public void setBeautyWhite(int level) {
        beautyWhite = level;
    }

    public void setBeautyShortenFace(int level) {
        beautyShortenFace = level;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }
}
