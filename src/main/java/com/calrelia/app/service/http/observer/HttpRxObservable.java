/*
 * Wraps raw HTTP response streams in one standard chain: map the response through
 * ServerResultFunction, convert errors with HttpResultFunction, subscribe on the IO scheduler and
 * deliver on the Android main thread. Each overload with a lifecycle provider adds an RxLifecycle
 * binding between the map and the error step, so the stream ends on a lifecycle event. When the
 * provider is null, every overload falls back to the plain chain without lifecycle binding.
 */
package com.calrelia.app.service.http.observer;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.calrelia.app.service.entity.HttpResponse;
import com.calrelia.app.service.http.function.HttpResultFunction;
import com.calrelia.app.service.http.function.ServerResultFunction;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 订阅被观察者的工具类
 */
public class HttpRxObservable {
    /**
     * 这里直接强制转型成泛型，省去了在调用时进行强转操作
     */
    public static Observable getObservable(Observable<HttpResponse> observable) {
        // The map comes before onErrorResumeNext, so errors raised inside the map step pass
        // through the same conversion as network errors; subscribeOn makes the upstream request
        // run on the IO pool, and observeOn moves results to the main thread.
        return observable.map(new ServerResultFunction())
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 绑定生命周期自动取消rx
     */
    public static Observable getObservable(Observable<HttpResponse> observable, LifecycleProvider lifecycleProvider) {
        // A null provider means no lifecycle to bind to, so the stream is not cancelled on any
        // lifecycle event.
        if (lifecycleProvider == null) {
            return getObservable(observable);
        }
        // bindToLifecycle ends the stream at the lifecycle event that matches the current state of
        // the provider, for example on stop when bound after start.
        return observable
                .map(new ServerResultFunction())
                .compose(lifecycleProvider.bindToLifecycle())
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 指定bindUntilEvent取消rx
     */
    public static Observable getObservable(Observable<HttpResponse> observable, LifecycleProvider<ActivityEvent> lifecycleProvider, ActivityEvent activityEvent) {
        // Same as the chain above, but the stream ends only when the given activity event occurs.
        if (lifecycleProvider == null) {
            return getObservable(observable);
        }
        return observable
                .map(new ServerResultFunction())
                .compose(lifecycleProvider.bindUntilEvent(activityEvent))
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 指定bindUntilEvent取消rx
     */
    public static Observable getObservable(Observable<HttpResponse> observable, LifecycleProvider<FragmentEvent> lifecycleProvider, FragmentEvent fragmentEvent) {
        // Fragment form of the overload above; the stream ends when the given fragment event
        // occurs.
        if (lifecycleProvider == null) {
            return getObservable(observable);
        }
        return observable
                .map(new ServerResultFunction())
                .compose(lifecycleProvider.bindUntilEvent(fragmentEvent))
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void showLog(Map<String, Object> prams) {
        if (prams == null || prams.size() == 0) {
            LogUtils.e("[http request]:");
        }
        LogUtils.e("[http request]:" + new Gson().toJson(prams));
    }

}
