package com.calrelia.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;

/**
 * Finds the window of the activity a view's context belongs to.
 */
public class WindowUtils {

    private WindowUtils() {
    }

    /**
     * The window of the activity behind the context, unwrapping context wrappers; null when the
     * context belongs to no activity.
     */
    public static Window getWindow(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
