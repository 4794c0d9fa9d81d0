/*
 * Turns a base image URL into a resize request by appending the target height and width as OSS
 * image processing query parameters.
 */
package com.calrelia.app.service.glide;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

public class OssImageSizeModel implements ImageSizeModel {
    String url;

    public OssImageSizeModel(String url) {
        this.url = url;
    }

    @Override
    public String buildUrl(final int width, final int height) {
        // A null or empty URL gives an empty string and no parameters.
        if (TextUtils.isEmpty(url))
            return "";
        // Height comes before width. With url "a.jpg", width 100 and height 200, the result is
        // "a.jpg?x-oss-process=image/resize,m_fill,h_200,w_100".
        String params = String.format("?x-oss-process=image/resize,m_fill,h_%s,w_%s",
            String.valueOf(height),
            String.valueOf(width));
        String baseImgUrl = url + params;
        LogUtils.dTag("CustomImageSizeModelFutureStudio", "baseImgUrl : " + baseImgUrl);
        return baseImgUrl;
    }
}
