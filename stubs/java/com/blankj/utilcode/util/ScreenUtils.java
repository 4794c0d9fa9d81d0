/* Stand-in for AndroidUtilCode's ScreenUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.content.res.Configuration;

/** Screen state from the application's configuration. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isPortrait() {
        return Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
