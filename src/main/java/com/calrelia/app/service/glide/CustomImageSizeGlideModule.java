package com.calrelia.app.service.glide;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.a.f;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.h;
import com.bumptech.glide.m;
import com.calrelia.app.util.FileUtil;

import java.io.InputStream;

public class CustomImageSizeGlideModule implements com.bumptech.glide.e.a_2 {
    @Override
    public void a(Context context, m builder) {
        // The first two sizes use a fifteenth of the smaller of available memory and the heap
        // limit. With a 256 MB heap, that is about 17 MB each.
        long maxMemory = FileUtil.getAvailableMemory(context);
        long osMax = Runtime.getRuntime().maxMemory();
        if (osMax > maxMemory) {
            builder.a(new h((int)(maxMemory / 15)));//设置缓存大小和类型
            builder.a(new f((int)(maxMemory / 15)));//同上
        } else {
            builder.a(new h((int)(osMax / 15)));//设置缓存大小和类型
            builder.a(new f((int)(osMax / 15)));//同上
        }
        // Always an eighth of available memory, not the smaller value.
        builder.a(new g(context, (int)(maxMemory / 8)));//设置缓存大小
    }

    @Override
    public void a(Context context, l glide) {
        glide.a(ImageSizeModel.class, InputStream.class, new ImageSizeLoaderFactory());
    }
}
