package com.calrelia.app.service.glide;

import android.content.Context;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

public class ImageSizeLoaderFactory implements m<ImageSizeModel, InputStream> {

    /**
     * Returns a new loader on each call, so every ImageSizeModel is handled by
     * ImageSizeModelLoader.
     */
    @Override
    public l<ImageSizeModel, InputStream> a(
        Context context, com.bumptech.glide.load.b.c multiFactory) {

        return new ImageSizeModelLoader(context);
    }

    @Override
    public void a() {
        // Do nothing.
    }
}
