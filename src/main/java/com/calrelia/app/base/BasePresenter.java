package com.calrelia.app.base;

import com.google.gson.Gson;

import java.util.List;

/**
 * Base of the presenters: holds the view the results go to and the host (the screen) whose
 * lifecycle bounds the requests, plus the Gson that parses results.
 *
 * @param <V> the view contract
 * @param <H> the host screen
 */
public class BasePresenter<V, H> {

    protected Gson gson = new Gson();

    private V view;
    private H host;

    public BasePresenter(V view, H host) {
        this.view = view;
        this.host = host;
    }

    public V getView() {
        return view;
    }

    public H getHost() {
        return host;
    }

    /**
     * The host, under the name the presenters use when binding requests to its lifecycle.
     */
    public H getActivity() {
        return host;
    }

    protected boolean isNull(Object entity) {
        return entity == null;
    }

    protected boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
