/*
 * Holds danmaku data as a string that is either passed in directly or read whole from a stream at
 * construction. data() and getData both return that string, and release closes the stream and
 * drops both references.
 */
package com.calrelia.app.service.danmaku.source;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * 弹幕数据源
 */

public class DanmakuDataSource implements IDataSource {

    private InputStream inputStream;

    // data数据
    private String data;

    @Override
    public Object data() {
        return getData();
    }


    /**
     * 流
     */
    public DanmakuDataSource(InputStream data) {
        // A null stream leaves both fields null, so getData returns null and the JSON parser
        // yields no items.
        if (data == null) {
            return;
        }
        inputStream = data;
        this.data = master.flame.danmaku.danmaku.util.IOUtils.getString(inputStream);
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
    public void release() {
        master.flame.danmaku.danmaku.util.IOUtils.closeQuietly(inputStream);
        inputStream = null;
        // data is cleared as well, so the source holds nothing to parse after release.
        data = null;
    }

}
