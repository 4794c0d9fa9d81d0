/*
 * Contract for an object through which a pending request can be cancelled.
 */
package com.calrelia.app.service.http.retrofit;

public interface HttpRequestListener {

    /**
     * 取消请求
     */
    void cancel();
}
