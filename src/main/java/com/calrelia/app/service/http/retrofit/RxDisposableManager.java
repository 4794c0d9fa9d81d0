/*
 * Keeps one app-wide map from a caller's tag to the Disposable of its running request. ApiObserver
 * adds an entry on subscribe and removes it once a result or error arrives; cancel disposes and
 * drops the entry, and isDisposed reports on it.
 */
package com.calrelia.app.service.http.retrofit;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

public class RxDisposableManager implements RequestManager<Object> {

    private volatile static RxDisposableManager instance;

    private ArrayMap<Object, io.reactivex.disposables.Disposable> disposables = new ArrayMap<>();


    public static RxDisposableManager getInstance() {
        if (instance == null) {
            synchronized (RxDisposableManager.class) {
                if (instance == null) {
                    instance = new RxDisposableManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxDisposableManager() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, io.reactivex.disposables.Disposable disposable) {
        // put replaces an earlier Disposable under the same tag without disposing it, so only the
        // newest request for a tag stays cancelable here.
        disposables.put(tag, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        if (disposables.isEmpty()) {return;}
        disposables.remove(tag);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (disposables.isEmpty()) {return;}
        if (disposables.get(tag) == null) {return;}
        if (!disposables.get(tag).isDisposed()) {
            disposables.get(tag).dispose();
        }
        // After removal the tag is unknown, so isDisposed then reports true.
        disposables.remove(tag);
    }

    // Unknown tags count as disposed.
    public boolean isDisposed(Object tag) {
        if (disposables.isEmpty() || disposables.get(tag) == null) {return true;}
        return disposables.get(tag).isDisposed();
    }


}
