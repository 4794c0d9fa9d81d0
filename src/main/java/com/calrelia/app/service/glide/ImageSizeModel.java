/*
 * Lets a model turn the target pixel size into a request URL.
 */
package com.calrelia.app.service.glide;

public interface ImageSizeModel {
    String buildUrl(final int width, final int height);
}
