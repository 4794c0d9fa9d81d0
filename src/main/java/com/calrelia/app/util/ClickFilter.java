/*
 * Reports whether this call comes within 1000 ms of the previous call; every call updates the
 * shared static timestamp.
 */
package com.calrelia.app.util;

/**
 * 点击过滤器
 *
 */
public class ClickFilter {

    private static final int CLICK_INTERVAL_MS = 1000;

    private static long lastClickTime = 0;

    /**
     * 一段时间内连续快速点击的去重方法
     */
    public static boolean isFastClick() {
        final long currentClick = System.currentTimeMillis();
        boolean isFast = currentClick - lastClickTime < CLICK_INTERVAL_MS;
        lastClickTime = currentClick;
        return isFast;
    }
}
