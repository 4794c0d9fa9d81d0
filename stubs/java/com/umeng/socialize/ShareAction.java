/* Stand-in for the Umeng share SDK's ShareAction (not served by Maven Central): a share of a web link to
 * one platform. Nothing is sent; share() answers through the callback as UMShareAPI's answer says. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        // With no callback set this stub does nothing at all, unlike the real SDK, which still
        // starts the share.
        if (listener == null) return;
        final SHARE_MEDIA target = platform;
        final UMShareAPI.Answer result = UMShareAPI.answer();
        listener.onStart(target);
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case COMPLETE:
                        listener.onResult(target);
                        break;
                    case ERROR:
                        listener.onError(target, new Throwable("share failed"));
                        break;
                    default:
                        listener.onCancel(target);
                }
            }
        });
    }
}
