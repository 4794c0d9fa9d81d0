/*
 * Base for request observers. With a non-empty tag it registers the subscription's Disposable in
 * RxDisposableManager, so cancel and isRequestDisposed can act on it, and unregisters it on the
 * first item or on an error; subclasses receive onStart, onSuccess and onFailure.
 */
package com.calrelia.app.service.http.rx;

import android.text.TextUtils;

import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.http.retrofit.Cancelable;
import com.calrelia.app.service.http.retrofit.RxDisposableManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

public abstract class ApiObserver<T> implements Cancelable, Observer<T> {

    private String tag;

    public ApiObserver() {

    }

    public ApiObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        // Any error reaches onFailure as an ApiException; other throwables are wrapped with code
        // 1000.
        RxDisposableManager.getInstance().remove(tag);
        if (throwable instanceof ApiException) {
            onFailure((ApiException)throwable);
        } else {
            onFailure(new ApiException(throwable, String.valueOf(1000)));
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        if (!TextUtils.isEmpty(tag)) {
            // Tracking ends at the first item, so a cancel after it no longer reaches the
            // subscription.
            RxDisposableManager.getInstance().remove(tag);
        }
        onSuccess(t);
    }

    @Override
    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
        if (!TextUtils.isEmpty(tag)) {
            RxDisposableManager.getInstance().add(tag, d);
        }
        // onStart runs after registration and gets the Disposable itself, so a subclass can
        // dispose it directly.
        onStart(d);
    }

    @Override
    public void cancel() {
        if (!TextUtils.isEmpty(tag)) {
            RxDisposableManager.getInstance().cancel(tag);
        }
    }

    // Untagged requests are not tracked and count as disposed.
    public boolean isRequestDisposed() {
        if (TextUtils.isEmpty(tag)) {
            return true;
        }
        return RxDisposableManager.getInstance().isDisposed(tag);
    }

    protected abstract void onStart(io.reactivex.disposables.Disposable d);

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(ApiException e);

}
