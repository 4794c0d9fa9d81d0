/*
 * Keeps a process-wide last-in-first-out record of activities behind a lazily created singleton,
 * so screens can be pushed, removed and closed in bulk. The static stack is created by the private
 * constructor, so every access goes through getInstance first. finishAllActivities and exitApp
 * empty the stack and call finish on each activity, whereas popAllActivities only empties it and
 * finishes nothing.
 */
package com.calrelia.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import java.util.Stack;

/**
 * activity的栈管理类
 */
public class ActivityStackManager {

    private static Stack<Activity> activityStack;
    private static ActivityStackManager instance;

    private ActivityStackManager() {
        activityStack = new Stack<>();
    }

    /**
     * The null check is repeated under the class lock, so two threads making the first call
     * together still end up with a single instance.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public Activity popActivity() {
        if (activityStack.isEmpty()) return null;
        return activityStack.pop();
    }

    public Activity peekActivity() {
        if (activityStack.isEmpty()) return null;
        return activityStack.peek();
    }

    public void popAllActivities() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
        }
    }

    /**
     * An activity on top is popped directly; otherwise Stack.remove deletes its first occurrence
     * found by equals, and an activity not in the stack leaves it unchanged.
     */
    public void removeActivity(Activity act) {
        if (activityStack.size() > 0 && act == activityStack.peek()) {
            activityStack.pop();
        } else {
            activityStack.remove(act);
        }
    }

    public boolean containsActivity(Activity act) {
        return activityStack.contains(act);
    }

    /**
     * 遍历结束所有Activity
     */
    public void finishAllActivities() {
        // Activities are finished from the most recently pushed downwards, and each is popped
        // before finish is called.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp(final Context context) {
        // The steps run in order inside one try: finish all activities, restart the package
        // through ActivityManager, cancel this app's notifications, then kill the own process. An
        // exception at any step silently skips every step after it.
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            //清除通知栏
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            Process.killProcess(Process.myPid());
        } catch (Exception ignored) {
        }
    }
}
