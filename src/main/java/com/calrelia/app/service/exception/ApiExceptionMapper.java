package com.calrelia.app.service.exception;

import retrofit2.HttpException;

/**
 * Turns any error of a request into an ApiException: an ApiException stays as it is, an HTTP
 * error keeps its status code, everything else (no network, bad JSON, ...) gets code "1000".
 */
public class ApiExceptionMapper {

    public static final String UNKNOWN_ERROR = "1000";

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ApiException apiException = new ApiException(e, String.valueOf(httpException.code()));
            apiException.setMsg(httpException.message());
            return apiException;
        }
        return new ApiException(e, UNKNOWN_ERROR);
    }
}
