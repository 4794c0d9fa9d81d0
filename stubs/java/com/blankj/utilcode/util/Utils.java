/* Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the Application (given to init, or else taken from the running ActivityThread on first
 * use) and the list of live activities that AppUtils.exitApp finishes.
 */
public final class Utils {

    private static Application sApplication;
    static final List<Activity> sActivityList = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivityList.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application app) {
        if (sApplication == app) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(sCallbacks);
        }
        sActivityList.clear();
        sApplication = app;
        if (app != null) {
            app.registerActivityLifecycleCallbacks(sCallbacks);
        }
    }

    public static Application getApp() {
        if (sApplication != null) {
            return sApplication;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
                return sApplication;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        throw new NullPointerException("u should init first");
    }
}
