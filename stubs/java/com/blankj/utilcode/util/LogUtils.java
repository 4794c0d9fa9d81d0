/* Stand-in for AndroidUtilCode's LogUtils (com.blankj:utilcode 1.13.x, not served by Maven Central). */
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Writes to android.util.Log. Without a tag the caller's simple class name is the tag; several
 * contents go on separate lines.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void v(Object... contents) {
        log(Log.VERBOSE, null, contents);
    }

    public static void vTag(String tag, Object... contents) {
        log(Log.VERBOSE, tag, contents);
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, null, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, null, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, null, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int priority, String tag, Object[] contents) {
        if (tag == null || tag.trim().isEmpty()) {
            tag = callerTag();
        }
        // Each call becomes one plain Log.println. AndroidUtilCode's LogUtils also adds a border
        // and a head naming the thread and call site, honours its log switch, and splits messages
        // too long for one Log line.
        Log.println(priority, tag, body(contents));
    }

    private static String body(Object[] contents) {
        if (contents == null) {
            return "null";
        }
        if (contents.length == 1) {
            return String.valueOf(contents[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append("args[").append(i).append("] = ").append(contents[i]);
        }
        return sb.toString();
    }

    private static String callerTag() {
        for (StackTraceElement el : new Throwable().getStackTrace()) {
            String cls = el.getClassName();
            if (!cls.equals(LogUtils.class.getName())) {
                cls = cls.substring(cls.lastIndexOf('.') + 1);
                int inner = cls.indexOf('$');
                return inner > 0 ? cls.substring(0, inner) : cls;
            }
        }
        return "LogUtils";
    }
}
