/*
 * Glide loader factory that hands out a loader for sized-image models, building each loader from
 * the context Glide passes in and streaming the result as an InputStream.
 */
package com.calrelia.app.service.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class CustomImageSizeModelFactory implements ModelLoaderFactory<CustomImageSizeModel, InputStream> {
    public CustomImageSizeModelFactory() {
    }


    @Override
    public ModelLoader<CustomImageSizeModel, InputStream> build(Context context, GenericLoaderFactory factories) {
        // The factories argument is not used, so the loader is built from the context alone.
        return new CustomImageSizeUrlLoader(context);

    }

    @Override
    public void teardown() {

    }
}
