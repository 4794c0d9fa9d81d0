package com.calrelia.app.service.exception;

/**
 * Error handed to the observers' onFailure: the server's code ("200" is never one) or "1000" and
 * HTTP status codes for failures that did not come from the envelope, with a message to show.
 */
public class ApiException extends Exception {

    private final String code;
    private String msg;

    public ApiException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
        this.msg = throwable != null ? throwable.getMessage() : null;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
