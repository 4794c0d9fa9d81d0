/*
 * Turns the JSON text held by a DanmakuDataSource into a Danmakus collection for the danmaku
 * player. parse is the framework hook: it reads the raw string from mDataSource, builds a
 * JSONObject and walks its "list" array, taking the text and a time in seconds from each entry's
 * "msgInfo" object. Each entry becomes a danmaku from the context's factory with fixed text size
 * and color, a running index, the parser's timer and the global flags. A parsing exception is
 * printed, and the result is then null or the items gathered before the failure.
 */
package com.calrelia.app.service.danmaku.parser;

import android.text.TextUtils;

import com.calrelia.app.base.App;
import com.calrelia.app.service.danmaku.source.DanmakuDataSource;
import com.calrelia.app.util.ScreenAdapter;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析弹幕
 */

public class JsonDanmakuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        return parseDanmakuSource();
    }


    protected Danmakus parseDanmakuSource() {
        try {
            if (mDataSource == null) {
                return null;
            }
            // 将data转换成JSONObject
            String danmuData = ((DanmakuDataSource) mDataSource).getData();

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

    private Danmakus parseDanmakuJson(JSONObject jsonObject) {
        // danBegin only advances for items actually added, so indices stay contiguous when entries
        // are skipped.
        Danmakus danmakus = null;
        int danBegin = 0;
        BaseDanmaku item = null;
        ScreenAdapter screenAdapter = new ScreenAdapter(App.getInstance().getApplicationContext());
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray jsonDanmakus = jsonObject.optJSONArray("list");
            // A missing or empty list gives null rather than an empty collection.
            if (jsonDanmakus == null || jsonDanmakus.length() == 0) {
                return null;
            }
            // The collection is kept in the order of the context's base comparator.
            danmakus = new Danmakus(0, false, this.mContext.getBaseComparator());
            for (int i = 0; i < jsonDanmakus.length(); ++i) {
                String content = null;
                int time = 0;

                // An array element that is not an object makes this chain throw, which ends the
                // loop through the catch and returns the items added before it. An object without
                // msgInfo is simply skipped.
                JSONObject jsonItem = jsonDanmakus.optJSONObject(i).optJSONObject("msgInfo");
                if (jsonItem == null) {
                    continue;
                }

                content = jsonItem.optString("text");
                // A missing timelost reads as 0. A value of 12 becomes 12000 after the
                // multiplication below, placing the item twelve seconds into the timeline.
                time = jsonItem.optInt("timelost");
                item = this.mContext.mDanmakuFactory
                        .createDanmaku(1, this.mContext);
                if (item != null) {
                    item.setTime(time * 1000);
                    item.textSize = screenAdapter.toPxFont(40*3);
                    item.textColor = -1;
                    // Entities are decoded before fillText stores the text on the item.
                    master.flame.danmaku.danmaku.util.DanmakuUtils.fillText(item, unescapeHtml(content));
                    item.index = danBegin++;
                    item.setTimer(mTimer);
                    item.flags = this.mContext.mGlobalFlagValues;
                    // Adds under the collection's own synchronizer, so readers holding the same
                    // lock never see a half-finished insert.
                    synchronized (danmakus.obtainSynchronizer()) {
                        danmakus
                                .addItem(item);
                    }

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }

    /**
     * Replaces four entities, with &amp; handled first. So "&amp;lt;" first becomes "&lt;" and
     * then "<". The contains checks only skip replace calls that would change nothing.
     */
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
