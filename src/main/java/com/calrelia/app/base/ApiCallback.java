package com.calrelia.app.base;

import com.calrelia.app.service.exception.ApiException;

/**
 * What a presenter reports to its view about its requests. Every view takes a request's success
 * message and its failure; the request steps and the loading and error states are shown only by
 * the views that have them, the others ignore them.
 */
public interface ApiCallback {

    /**
     * A request step began (see the view's presenter for which step).
     */
    default void onStart2() {
    }

    /**
     * A request step ended (see the view's presenter for which step).
     */
    default void onComplete2() {
    }

    /**
     * The request succeeded; msg is the message to show, if any.
     */
    void onSuccess(String msg);

    /**
     * The request failed.
     */
    void onFailure(ApiException e);

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showEmpty() {
    }

    default void showError() {
    }

    default void showApiError(ApiException e) {
    }
}
