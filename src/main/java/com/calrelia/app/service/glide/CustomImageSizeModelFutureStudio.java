/*
 * Builds a resized image URL by adding an image-processing query to a stored base URL, with the
 * width and height supplied by the caller at request time.
 */
package com.calrelia.app.service.glide;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

/**
 * Description :未来工作室Size Model
 */

public class CustomImageSizeModelFutureStudio implements CustomImageSizeModel {

    String baseImgUrl;
/**
 *  sss.jpg?x-oss-process=image/resize,m_fill,h_214,w_351*/

    public CustomImageSizeModelFutureStudio(String imageUrl) {
        baseImgUrl=imageUrl;
    }

    @Override
    public String requestCustomSizeUrl(int width, int height) {
        // A null or empty base gives an empty string, never a URL that is only the query.
        if (TextUtils.isEmpty(baseImgUrl)){
            return "";
        }
        // Height goes before width, so width 200 and height 100 give
        // "?x-oss-process=image/resize,m_fill,h_100,w_200", added directly after the base.
        String sizeUrl = String.format("?x-oss-process=image/resize,m_fill,h_%s,w_%s", String.valueOf(height), String.valueOf(width));
        String sizedImgUrl=baseImgUrl+sizeUrl;
        LogUtils.d("CustomImageSizeModelFutureStudio","baseImgUrl : "+sizedImgUrl);
        return sizedImgUrl;
    }
}
