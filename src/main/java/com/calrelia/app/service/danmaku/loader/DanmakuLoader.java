package com.calrelia.app.service.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.a.b;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.a_2;

import com.calrelia.app.service.danmaku.source.DanmakuDataSource;

/**
 * 弹幕数据加载器
 */

public class DanmakuLoader implements a_2 {
    private static DanmakuLoader instance = null;
    private DanmakuDataSource dataSource;

    @Override
    public b c() {
        return getDataSource();
    }


    private DanmakuLoader() {
    }

    public static DanmakuLoader getInstance() {
        if (instance == null) {
            instance = new DanmakuLoader();
        }
        return instance;
    }

    public DanmakuDataSource getDataSource() {
        return dataSource;
    }


    @Override
    public void a(String uri) throws IllegalDataException {

        dataSource = new DanmakuDataSource(uri);
    }

    @Override
    public void a(InputStream stream) throws IllegalDataException {

        dataSource = new DanmakuDataSource(stream);
    }


}
