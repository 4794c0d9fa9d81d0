package com.calrelia.app.service.http.rx;

import com.blankj.utilcode.util.r;
import com.google.gson.Gson;
import com.calrelia.app.service.entity.HttpResponse;
import com.calrelia.app.service.http.error.HttpResultFunction;
import com.calrelia.app.service.http.error.ResponseCheckFunction;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.w;

import java.util.Map;

public class RxHelper {

    /**
     * Runs ResponseCheckFunction before HttpResultFunction. The lifecycle variants below keep that
     * order and bind the lifecycle between the two.
     */
    public static w applySchedulers(w<HttpResponse> observable) {
        return observable.o(new ResponseCheckFunction())
                .p(new HttpResultFunction())
                .c(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a());
    }

    // Without a lifecycle provider the plain chain is used.
    public static w applySchedulersWithLifecycle(w<HttpResponse> observable, com.trello.rxlifecycle2.b lifecycle) {
        if (lifecycle == null) {
            return applySchedulers(observable);
        }
        return observable.o(new ResponseCheckFunction())
                .a(lifecycle.t())
                .p(new HttpResultFunction())
                .c(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a());
    }


    /**
     * Same chain as applySchedulers, ended at the given ActivityEvent. A null lifecycle falls back
     * to the plain chain.
     */
    public static w applySchedulersWithActivityLifecycle(w<HttpResponse> observable,com.trello.rxlifecycle2.b<ActivityEvent> lifecycle, ActivityEvent event) {
        if (lifecycle == null) {
            return applySchedulers(observable);
        }
        return observable.o(new ResponseCheckFunction())
                .a(lifecycle.a(event))
                .p(new HttpResultFunction())
                .c(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a());
    }

    /**
     * Same chain as applySchedulers, ended at the given FragmentEvent. A null lifecycle falls back
     * to the plain chain.
     */
    public static w applySchedulersWithFragmentLifecycle(w<HttpResponse> observable,com.trello.rxlifecycle2.b<FragmentEvent> lifecycle, FragmentEvent event) {
        if (lifecycle == null) {
            return applySchedulers(observable);
        }
        return observable.o(new ResponseCheckFunction())
                .a(lifecycle.a(event))
                .p(new HttpResultFunction())
                .c(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a());
    }


    /**
     * Logs the request parameters, serialised to JSON with Gson.
     */
    private static void logParams(Map<String, Object> params) {
        if (null == params || params.size() == 0) {
            r.e(new Object[]{"[http request]:"});
        }
        r.e(new Object[]{"[http request]:" + new Gson().toJson(params)});
    }

    /**
     * The presenters' request chain: envelope check, results on the main thread, ended with the
     * host's lifecycle (RxAppCompatActivity/RxFragment); a null host runs unbound.
     */
    public static io.reactivex.Observable bind(io.reactivex.Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        return applySchedulersWithLifecycle(observable, lifecycle);
    }

    public static io.reactivex.Observable bindLifecycle(io.reactivex.Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        return applySchedulersWithLifecycle(observable, lifecycle);
    }

    public static io.reactivex.Observable transform(io.reactivex.Observable<HttpResponse> observable, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        return applySchedulersWithLifecycle(observable, lifecycle);
    }
}
