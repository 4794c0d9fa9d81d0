/*
 * Configures Glide at startup: it sizes the memory cache, bitmap pool and disk cache from memory
 * figures, and registers a loader factory so ImageSizeModel values can be fetched as InputStreams.
 */
package com.calrelia.app.service.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.GlideBuilder;
import com.calrelia.app.util.FileUtil;

import java.io.InputStream;

public class CustomImageSizeGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        long maxMemory = FileUtil.getAvailableMemory(context);
        long osMax = Runtime.getRuntime().maxMemory();
        // The smaller of the two figures is used. For example, with osMax 268435456 bytes and a
        // larger available value, each pool gets 268435456 / 15 = 17895697 bytes.
        if (osMax > maxMemory) {
            builder.setMemoryCache(new LruResourceCache((int)(maxMemory / 15)));//设置缓存大小和类型
            builder.setBitmapPool(new LruBitmapPool((int)(maxMemory / 15)));//同上
        } else {
            builder.setMemoryCache(new LruResourceCache((int)(osMax / 15)));//设置缓存大小和类型
            builder.setBitmapPool(new LruBitmapPool((int)(osMax / 15)));//同上
        }
        // The disk cache is always sized from the FileUtil value divided by 8, whichever branch
        // ran above.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, (int)(maxMemory / 8)));//设置缓存大小
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(ImageSizeModel.class, InputStream.class, new ImageSizeLoaderFactory());
    }
}
