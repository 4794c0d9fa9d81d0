/*
 * Contract for tracking RxJava Disposables by key so they can later be dropped or canceled.
 */
package com.calrelia.app.service.http.retrofit;

public interface RequestManager<T> {
    void remove(T t);

    void add(T t, io.reactivex.disposables.Disposable disposable);

    void cancel(T t);
}
