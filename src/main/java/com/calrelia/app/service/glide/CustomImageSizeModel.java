/*
 * Contract for a model that turns a requested width and height into an image URL.
 */
package com.calrelia.app.service.glide;

/**
 * Description :自定义图片Size Model
 */

public interface CustomImageSizeModel {
    String requestCustomSizeUrl(int width, int height);
}
