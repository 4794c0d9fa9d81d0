/*
 * Rx error handler that logs any upstream throwable and passes downstream, as an error, whatever
 * ExceptionEngine.handleException makes of it, so subscribers see the converted exception rather
 * than the raw one.
 */
package com.calrelia.app.service.http.function;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(@NonNull Throwable e) throws Exception {
        LogUtils.e("HttpResultFunction:"+e);
        return Observable.error(ExceptionEngine.handleException(e));
    }
}
