package com.calrelia.app.service.danmaku.source;

import java.io.InputStream;

import master.flame.danmaku.danmaku.a.b;

/**
 * 弹幕数据源
 */

public class DanmakuDataSource implements b {

    private InputStream inputStream;

    // data数据
    private String data;

    @Override
    public Object c() {
        return getData();
    }


    /**
     * 流
     */
    public DanmakuDataSource(InputStream data) {
        if (data == null) {
            return;
        }
        inputStream = data;
        this.data = master.flame.danmaku.danmaku.c.b.a(inputStream);
    }


    /**
     * 直接传入数据
     */
    public DanmakuDataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public void b() {
        master.flame.danmaku.danmaku.c.b.c(inputStream);
        inputStream = null;
        data = null;
    }

}
