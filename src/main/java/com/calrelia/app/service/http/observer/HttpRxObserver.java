/*
 * Turns RxJava's four Observer callbacks into three subclass hooks: onStart with the Disposable,
 * onSuccess with each value, and onError with an ApiException. When a non-empty tag is given, that
 * Disposable is kept in the shared registry from subscription until the first value or error
 * arrives.
 */
package com.calrelia.app.service.http.observer;

import android.text.TextUtils;

import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.exception.ApiExceptionMapper;
import com.calrelia.app.service.http.retrofit.RxDisposableManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the HttpRxObservable chain. A tagged request is registered in RxDisposableManager
 * while it runs; subclasses get onStart, then onSuccess or onError with an ApiException.
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    private String tag;

    public HttpRxObserver() {
    }

    public HttpRxObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null or empty tag skips the registry, and the rest of the flow is unchanged.
        if (!TextUtils.isEmpty(tag)) {
            RxDisposableManager.getInstance().add(tag, d);
        }
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        if (!TextUtils.isEmpty(tag)) {
            // The tag is removed on the first value, so a stream emitting several values stays
            // registered only until the first.
            RxDisposableManager.getInstance().remove(tag);
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (!TextUtils.isEmpty(tag)) {
            RxDisposableManager.getInstance().remove(tag);
        }
        // ApiExceptionMapper converts the raw throwable first. Because its result is an
        // ApiException, this resolves to the abstract overload and not back to this method.
        onError(ApiExceptionMapper.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onError(ApiException e);

    protected abstract void onSuccess(T response);
}
