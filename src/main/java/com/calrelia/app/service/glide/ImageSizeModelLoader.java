package com.calrelia.app.service.glide;

import android.content.Context;

/**
 * Class ImageSizeModelLoader 自定义图片尺寸.
 */
public class ImageSizeModelLoader extends com.bumptech.glide.load.model.stream.BaseGlideUrlLoader {

    /**
     * Glide calls this with the view's target size; the model must be an ImageSizeModel or the
     * cast throws ClassCastException.
     */
    @Override
    protected String getUrl(Object model, int width, int height) {
        return buildUrl((ImageSizeModel) model, width, height);
    }

    public ImageSizeModelLoader(Context context) {
        super(context);
    }

    /**
     * Kept separate so that subclasses can change how the URL is built.
     */
    protected String buildUrl(ImageSizeModel model, int width, int height) {
        return model.buildUrl(width, height);
    }
}
