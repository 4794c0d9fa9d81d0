/* Stand-in for AndroidUtilCode's KeyboardUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers. The keyboard's height is taken as the part of the content view that the
 * window's visible frame no longer covers; below 200 px it counts as hidden.
 */
public final class KeyboardUtils {

    private static final int MIN_SOFT_INPUT_HEIGHT = 200;

    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = imm();
        if (imm == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = imm();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        hideSoftInput(view);
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return contentInvisibleHeight(activity) >= MIN_SOFT_INPUT_HEIGHT;
    }

    /** Calls the listener with the new keyboard height (0 when hidden) each time it changes. */
    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        final int[] last = {contentInvisibleHeight(activity)};
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = contentInvisibleHeight(activity);
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    private static int contentInvisibleHeight(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return 0;
        }
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        content.getLocationInWindow(location);
        int delta = location[1] + content.getHeight() - visible.bottom;
        return Math.max(0, delta);
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
