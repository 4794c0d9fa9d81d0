/*
 * Hands Glide an ImageSizeModelLoader bound to the given context whenever it needs a loader for
 * ImageSizeModel inputs.
 */
package com.calrelia.app.service.glide;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class ImageSizeLoaderFactory implements ModelLoaderFactory<ImageSizeModel, InputStream> {

    @Override
    public ModelLoader<ImageSizeModel, InputStream> build(
        Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {

        return new ImageSizeModelLoader(context);
    }

    /**
     * No resources are held, so nothing is released.
     */
    @Override
    public void teardown() {
        // Do nothing.
    }
}
