/* Stand-in for the Aliyun log service (SLS) SDK's LogGroup (not served by Maven Central): a topic, a
 * source and its logs, serialised as JSON ({"__topic__", "__source__", "__logs__": [{"__time__", key:
 * value...}]}). */
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public String LogGroupToJsonString() {
        try {
            JSONObject group = new JSONObject();
            group.put("__topic__", topic);
            group.put("__source__", source);
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                JSONObject item = new JSONObject();
                item.put("__time__", log.getTime());
                for (Map.Entry<String, String> content : log.getContents().entrySet()) {
                    item.put(content.getKey(), content.getValue());
                }
                array.put(item);
            }
            group.put("__logs__", array);
            return group.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
