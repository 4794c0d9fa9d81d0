package com.calrelia.app.base;

import com.calrelia.app.service.exception.ApiException;

/**
 * What a presenter reports to its view about a request: start, success message, failure and end,
 * plus the loading and error states some views show.
 */
public interface ApiCallback {

    /**
     * A request started.
     */
    void onStart2();

    /**
     * A request finished, successfully or not.
     */
    void onComplete2();

    /**
     * The request succeeded; msg is the message to show, if any.
     */
    void onSuccess(String msg);

    /**
     * The request failed.
     */
    void onFailure(ApiException e);

    void showLoading();

    void hideLoading();

    void showError();

    void showApiError(ApiException e);
}
