package com.calrelia.app.service.http.error;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.calrelia.app.base.App;
import com.calrelia.app.constant.AppConstant;
import com.calrelia.app.service.entity.HttpResponse;
import com.calrelia.app.service.entity.UserInfoEntity;
import com.calrelia.app.service.exception.ApiException;
import com.calrelia.app.service.exception.ServerException;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;

/**
 * Checks the envelope {"code","msg","result","time"}. Code "200" passes the payload on as JSON
 * text (callers parse it with result.toString()); any other code becomes an ApiException with the
 * server's code and msg. Codes 401 (token error) and 105 (token null) also clear the logged-in
 * member.
 */
public class ResponseCheckFunction implements Function<HttpResponse, Object> {

    /**
     * Gson reads the untyped result with whole numbers as doubles; they are written back without
     * the ".0" so that 7 stays 7 for String fields too.
     */
    private static final Gson RESULT_GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    if (src % 1 == 0 && Math.abs(src) < 1e15) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }
            })
            .create();

    @Override
    public Object apply(HttpResponse response) throws Exception {
        if (response.isSuccess()) {
            Object result = response.getResult();
            return result == null ? "" : RESULT_GSON.toJson(result);
        }
        String code = response.getCode();
        if (AppConstant.ErrorValues.TOKEN_ERROR.equals(code) || AppConstant.ErrorValues.LOGIN_TOKEN_IS_NULL.equals(code)) {
            App.getInstance().setUser((UserInfoEntity) null);
        }
        ApiException exception = new ApiException(new ServerException(response.getMsg()), code);
        exception.setMsg(response.getMsg());
        throw exception;
    }
}
