package com.calrelia.app.service.danmaku.factory;

import master.flame.danmaku.danmaku.loader.a.b;
import master.flame.danmaku.danmaku.loader.a_2;

import com.calrelia.app.service.danmaku.loader.DanmakuLoader;

/**
 * 弹幕加载器创建工厂
 */

public class DanmakuLoaderFactory {

    public static String
            SOURCE_BILI = "bili",
            SOURCE_ACFUN = "acfun",
            SOURCE_CALRELIA = "calrelia";

    public static a_2 createLoader(String source) {
        a_2 loader = null;
        if (SOURCE_BILI.equalsIgnoreCase(source)) {
            loader = b.a();
        } else if (SOURCE_ACFUN.equalsIgnoreCase(source)) {
            loader = master.flame.danmaku.danmaku.loader.a.a_2.a();
        } else if (SOURCE_CALRELIA.equalsIgnoreCase(source)) {
            loader = DanmakuLoader.getInstance();
        }
        return loader;
    }
}
