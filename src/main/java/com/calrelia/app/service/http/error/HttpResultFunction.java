/*
 * Turns any error into an Observable that emits only the mapped exception, logging it first. The
 * raw Function type lets it be passed where an untyped error function is expected.
 */
package com.calrelia.app.service.http.error;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.exception.ApiExceptionMapper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class HttpResultFunction<T> implements Function {

    @Override
    public Object apply(@NonNull Object e) throws Exception {
        // The input is cast to Throwable; anything else fails with ClassCastException.
        return handleError((Throwable)e);
    }

    /**
     * Logs every error, then maps it through ApiExceptionMapper.handleException and wraps the
     * result with Observable.error.
     */
    public Observable<T> handleError(@NonNull Throwable e) throws Exception {
        LogUtils.e("HttpResultFunction:" + e);
        return Observable.error(ApiExceptionMapper.handleException(e));
    }

}
