/*
 * Builds the chain every request Observable goes through: ResponseCheckFunction maps each
 * HttpResponse, HttpResultFunction supplies a replacement Observable on error, work runs on the io
 * scheduler and results arrive on the Android main thread. The lifecycle variants also insert an
 * RxLifecycle binding and fall back to the unbound chain when no provider is given; bind,
 * bindLifecycle and transform all delegate to the generic lifecycle variant.
 */
package com.calrelia.app.service.http.rx;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.calrelia.app.service.entity.HttpResponse;
import com.calrelia.app.service.http.error.HttpResultFunction;
import com.calrelia.app.service.http.error.ResponseCheckFunction;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.Map;

public class RxHelper {

    public static Observable applySchedulers(Observable<HttpResponse> observable) {
        return observable.map(new ResponseCheckFunction())
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // Without a lifecycle provider the plain chain is used.
    public static Observable applySchedulersWithLifecycle(Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        if (lifecycle == null) {
            return applySchedulers(observable);
        }
        // The binding sits after the map and before error handling; when the lifecycle ends,
        // RxLifecycle completes the stream rather than failing it, so an ApiObserver then gets
        // neither onSuccess nor onFailure.
        return observable.map(new ResponseCheckFunction())
                .compose(lifecycle.bindToLifecycle())
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    public static Observable applySchedulersWithActivityLifecycle(Observable<HttpResponse> observable,com.trello.rxlifecycle2.LifecycleProvider<ActivityEvent> lifecycle, ActivityEvent event) {
        if (lifecycle == null) {
            return applySchedulers(observable);
        }
        // bindUntilEvent ends the stream at the one given event, such as ActivityEvent.DESTROY,
        // instead of the event the provider would pick.
        return observable.map(new ResponseCheckFunction())
                .compose(lifecycle.bindUntilEvent(event))
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable applySchedulersWithFragmentLifecycle(Observable<HttpResponse> observable,com.trello.rxlifecycle2.LifecycleProvider<FragmentEvent> lifecycle, FragmentEvent event) {
        if (lifecycle == null) {
            return applySchedulers(observable);
        }
        // Same as the activity variant but with FragmentEvent values.
        return observable.map(new ResponseCheckFunction())
                .compose(lifecycle.bindUntilEvent(event))
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    private static void logParams(Map<String, Object> params) {
        // A null or empty map logs the bare prefix and still falls through to the second call, so
        // an empty map logs [http request]: and then [http request]:{}.
        if (null == params || params.size() == 0) {
            LogUtils.e(new Object[]{"[http request]:"});
        }
        LogUtils.e(new Object[]{"[http request]:" + new Gson().toJson(params)});
    }

    /**
     * The presenters' request chain: envelope check, results on the main thread, ended with the
     * host's lifecycle (RxAppCompatActivity/RxFragment); a null host runs unbound.
     */
    public static io.reactivex.Observable bind(io.reactivex.Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        // With a generic provider, bindToLifecycle chooses the ending event itself from the host's
        // current state.
        return applySchedulersWithLifecycle(observable, lifecycle);
    }

    public static io.reactivex.Observable bindLifecycle(io.reactivex.Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        return applySchedulersWithLifecycle(observable, lifecycle);
    }

    public static io.reactivex.Observable transform(io.reactivex.Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        return applySchedulersWithLifecycle(observable, lifecycle);
    }
}
