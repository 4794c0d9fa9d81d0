/* Stand-in for the Umeng share SDK's UMShareAPI (not served by Maven Central). No platform app is reached
 * and nothing leaves the machine: sign-in (getPlatformInfo) and share (ShareAction.share) answer through
 * their callbacks on the main thread with CANCEL, unless a test has set another answer with setAnswer;
 * isInstall answers false unless a test has set it with setInstalled. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    /** How sign-in and share calls answer. */
    public enum Answer {
        CANCEL, COMPLETE, ERROR
    }

    private static UMShareAPI instance;
    private static Answer answer = Answer.CANCEL;
    private static Map<String, String> answerData = Collections.emptyMap();
    private static final Set<SHARE_MEDIA> installed = EnumSet.noneOf(SHARE_MEDIA.class);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** For tests: the answer of later sign-in and share calls; userData is the profile a COMPLETE sign-in
     * hands to onComplete. */
    public static synchronized void setAnswer(Answer newAnswer, Map<String, String> userData) {
        answer = newAnswer == null ? Answer.CANCEL : newAnswer;
        answerData = userData == null ? Collections.<String, String>emptyMap() : new HashMap<>(userData);
    }

    /** For tests: whether isInstall reports the platform's app as installed. */
    public static synchronized void setInstalled(SHARE_MEDIA platform, boolean isInstalled) {
        if (isInstalled) installed.add(platform);
        else installed.remove(platform);
    }

    static synchronized Answer answer() {
        return answer;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        synchronized (UMShareAPI.class) {
            return installed.contains(platform);
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        final Answer result;
        final Map<String, String> data;
        synchronized (UMShareAPI.class) {
            result = answer;
            data = new HashMap<>(answerData);
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case COMPLETE:
                        listener.onComplete(platform, 0, data);
                        break;
                    case ERROR:
                        listener.onError(platform, 0, new Throwable("sign-in failed"));
                        break;
                    default:
                        listener.onCancel(platform, 0);
                }
            }
        });
    }

    /** Answers are delivered directly, so no platform activity result is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
