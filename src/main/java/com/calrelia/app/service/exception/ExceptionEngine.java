package com.calrelia.app.service.exception;

/**
 * Error conversion used by the function/ HttpResultFunction; same rules as ApiExceptionMapper.
 */
public class ExceptionEngine {

    public static ApiException handleException(Throwable e) {
        return ApiExceptionMapper.handleException(e);
    }
}
