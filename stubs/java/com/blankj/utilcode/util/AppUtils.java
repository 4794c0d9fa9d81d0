/* Stand-in for AndroidUtilCode's AppUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The app's own version from PackageManager, and exiting the app. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Finishes every activity Utils has seen created, then ends the process. */
    public static void exitApp() {
        List<Activity> activities = new ArrayList<>(Utils.sActivityList);
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        Utils.sActivityList.clear();
        Process.killProcess(Process.myPid());
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            return pm.getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
