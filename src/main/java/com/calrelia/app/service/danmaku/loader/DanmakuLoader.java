/*
 * One shared loader that wraps each loaded string or stream in a new DanmakuDataSource and
 * replaces the previous source. getDataSource therefore returns whatever was loaded last.
 */
package com.calrelia.app.service.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.ILoader;

import com.calrelia.app.service.danmaku.source.DanmakuDataSource;

/**
 * 弹幕数据加载器
 */

public class DanmakuLoader implements ILoader {
    private static DanmakuLoader instance = null;
    private DanmakuDataSource dataSource;


    private DanmakuLoader() {
    }

    /**
     * Created on the first call and reused afterwards, so every caller shares the same dataSource
     * field.
     */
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
    public void load(String uri) throws IllegalDataException {

        // The uri string is not fetched. It is stored as the raw data that the JSON parser later
        // reads as JSON text.
        dataSource = new DanmakuDataSource(uri);
    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {

        // The stream is read completely into a string inside the DanmakuDataSource constructor.
        dataSource = new DanmakuDataSource(stream);
    }


}
