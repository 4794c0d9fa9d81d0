/*
 * Maps a source name to the danmaku loader for that data format by case-insensitive comparison
 * with three keys. The calrelia key yields the app's own DanmakuLoader singleton.
 */
package com.calrelia.app.service.danmaku.factory;

import master.flame.danmaku.danmaku.loader.android.BiliDanmakuLoader;
import master.flame.danmaku.danmaku.loader.ILoader;

import com.calrelia.app.service.danmaku.loader.DanmakuLoader;

/**
 * 弹幕加载器创建工厂
 */

public class DanmakuLoaderFactory {

    public static String
            SOURCE_BILI = "bili",
            SOURCE_ACFUN = "acfun",
            SOURCE_CALRELIA = "calrelia";

    /**
     * Returns null for any other name, and also for null, because equalsIgnoreCase(null) is false.
     * For example, "BILI" gives the Bili loader.
     */
    public static ILoader createLoader(String source) {
        ILoader loader = null;
        if (SOURCE_BILI.equalsIgnoreCase(source)) {
            loader = BiliDanmakuLoader.instance();
        } else if (SOURCE_ACFUN.equalsIgnoreCase(source)) {
            loader = master.flame.danmaku.danmaku.loader.android.AcFunDanmakuLoader.instance();
        } else if (SOURCE_CALRELIA.equalsIgnoreCase(source)) {
            loader = DanmakuLoader.getInstance();
        }
        return loader;
    }
}
