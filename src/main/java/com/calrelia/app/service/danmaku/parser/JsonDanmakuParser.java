package com.calrelia.app.service.danmaku.parser;

import android.text.TextUtils;

import com.calrelia.app.base.App;
import com.calrelia.app.service.danmaku.source.DanmakuDataSource;
import com.calrelia.app.util.ScreenAdapter;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析弹幕
 */

public class JsonDanmakuParser extends a_2 {

    @Override
    protected m b() {
        return parseDanmakuSource();
    }


    protected e parseDanmakuSource() {
        try {
            if (b == null) {
                return null;
            }
            // 将data转换成JSONObject
            String danmuData = ((DanmakuDataSource) b).getData();

            if (TextUtils.isEmpty(danmuData)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(danmuData);
            if (jsonObject == null) {
                return null;
            }
            return parseDanmakuJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private e parseDanmakuJson(JSONObject jsonObject) {
        e danmakus = null;
        int danBegin = 0;
        d item = null;
        ScreenAdapter screenAdapter = new ScreenAdapter(App.getInstance().getApplicationContext());
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray jsonDanmakus = jsonObject.optJSONArray("list");
            if (jsonDanmakus == null || jsonDanmakus.length() == 0) {
                return null;
            }
            danmakus = new e(0, false, this.i.b());
            for (int i = 0; i < jsonDanmakus.length(); ++i) {
                String content = null;
                int time = 0;

                JSONObject jsonItem = jsonDanmakus.optJSONObject(i).optJSONObject("msgInfo");
                if (jsonItem == null) {
                    continue;
                }

                content = jsonItem.optString("text");
                time = jsonItem.optInt("timelost");
                item = this.i.t
                        .a(1, this.i);
                if (item != null) {
                    item.d(time * 1000);
                    item.v = screenAdapter.toPxFont(40*3);
                    item.q = -1;
                    master.flame.danmaku.danmaku.c.a_2.a(item, unescapeHtml(content));
                    item.C = danBegin++;
                    item.a(c);
                    item.Q = this.i.r;
                    synchronized (danmakus.g()) {
                        danmakus
                                .a(item);
                    }

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }

    private String unescapeHtml(String string) {

        if (string.contains("&amp;"))
            string = string.replace("&amp;", "&");
        if (string.contains("&quot;"))
            string = string.replace("&quot;", "\"");
        if (string.contains("&gt;"))
            string = string.replace("&gt;", ">");
        if (string.contains("&lt;"))
            string = string.replace("&lt;", "<");
        return string;
    }
}
