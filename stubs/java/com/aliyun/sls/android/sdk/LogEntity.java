/* Stand-in for the Aliyun log service (SLS) SDK's LogEntity (not served by Maven Central): one cached
 * log group, as kept by SLSDatabaseManager. */
package com.aliyun.sls.android.sdk;

public class LogEntity {
    private String jsonString;
    private Long timestamp;
    private String endPoint;
    private String store;
    private String project;

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
