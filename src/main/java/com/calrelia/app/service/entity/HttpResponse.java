/*
 * Models the JSON envelope of an HTTP reply, which Gson maps through the SerializedName keys msg,
 * code, result and time, with result left as an untyped Object. isSuccess looks only at code and
 * is true only when code is the string 200. The object can also be rendered as JSON by getLogInfo,
 * printed by toString, or passed through a Parcel in field order.
 */
package com.calrelia.app.service.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calrelia.app.base.BaseMarker;

public class HttpResponse extends BaseMarker implements Parcelable {
    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private String code;
    @SerializedName("result")
    private Object result;

    @SerializedName("time")
    private String time;

    /**
     * Compares code as a string, not as a number. A null or empty code gives false, 200 gives
     * true, and any other text, such as 0200 or 200 with a trailing space, gives false.
     */
    public boolean isSuccess() {
        if (TextUtils.isEmpty(this.code)) {
            return false;
        }


        if (this.code.equals("200")) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "[http response] {" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", result=" + result +
                ", time='" + time + '\'' +
                '}';
    }

    public String getLogInfo() {
        if (this == null) {
            return null;
        }

        // A new Gson instance serializes this object's fields, so the JSON uses the serialized
        // names msg, code, result and time.
        return new Gson().toJson(this);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.code);
        // result may be null, a Parcelable, or any value type a Parcel can write (maps, lists,
        // strings, numbers).
        dest.writeValue(this.result);
        dest.writeString(this.time);
    }

    public HttpResponse() {
    }

    protected HttpResponse(Parcel in) {
        this.msg = in.readString();
        this.code = in.readString();
        // readValue needs a class loader to rebuild a Parcelable result. The loader of
        // HttpResponse is used, so the result's class has to be reachable from that loader.
        this.result = in.readValue(HttpResponse.class.getClassLoader());
        this.time = in.readString();
    }

    public static final Creator<HttpResponse> CREATOR = new Creator<HttpResponse>() {
        @Override
        public HttpResponse createFromParcel(Parcel source) {
            return new HttpResponse(source);
        }

        @Override
        public HttpResponse[] newArray(int size) {
            return new HttpResponse[size];
        }
    };
}
