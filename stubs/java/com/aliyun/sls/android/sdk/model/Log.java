/* Stand-in for the Aliyun log service (SLS) SDK's model.Log (not served by Maven Central): one log line,
 * a time in seconds and its key/value contents. */
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private int time = (int) (System.currentTimeMillis() / 1000);
    private final Map<String, String> contents = new LinkedHashMap<>();

    public void PutTime(int time) {
        this.time = time;
    }

    public void PutContent(String key, String value) {
        contents.put(key, value);
    }

    int getTime() {
        return time;
    }

    Map<String, String> getContents() {
        return contents;
    }
}
