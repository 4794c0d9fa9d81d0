/*
 * Contract for aborting work in one call; ApiObserver implements it for tagged requests.
 */
package com.calrelia.app.service.http.retrofit;

public interface Cancelable {
    void cancel();
}
