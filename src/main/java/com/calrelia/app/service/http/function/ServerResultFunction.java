package com.calrelia.app.service.http.function;

import com.calrelia.app.service.entity.HttpResponse;
import com.calrelia.app.service.http.error.ResponseCheckFunction;

import io.reactivex.functions.Function;

/**
 * The envelope check of the HttpRxObservable chain; the same rules as ResponseCheckFunction.
 */
public class ServerResultFunction implements Function<HttpResponse, Object> {

    private final ResponseCheckFunction check = new ResponseCheckFunction();

    @Override
    public Object apply(HttpResponse response) throws Exception {
        return check.apply(response);
    }
}
