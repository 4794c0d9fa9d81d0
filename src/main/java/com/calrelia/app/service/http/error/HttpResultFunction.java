package com.calrelia.app.service.http.error;

import com.blankj.utilcode.util.LogUtils;
import com.calrelia.app.service.exception.ApiExceptionMapper;

import io.reactivex.annotations.e;
import io.reactivex.d.h;
import io.reactivex.w;

public class HttpResultFunction<T> implements h {

    /**
     * The argument must be a Throwable, or the cast throws.
     */
    @Override
    public Object apply(@e Object e) throws Exception {
        return handleError((Throwable)e);
    }

    /**
     * Logs every error, then maps it through ApiExceptionMapper.handleException and wraps the
     * result with w.a.
     */
    public w<T> handleError(@e Throwable e) throws Exception {
        LogUtils.e("HttpResultFunction:" + e);
        return w.a(ApiExceptionMapper.handleException(e));
    }

}
