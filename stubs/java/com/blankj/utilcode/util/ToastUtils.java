/* Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/** Shows one Toast at a time on the main thread; a new one cancels the one still showing. */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text == null ? "null" : text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getApp().getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text == null ? "null" : text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(Utils.getApp(), text, duration);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
