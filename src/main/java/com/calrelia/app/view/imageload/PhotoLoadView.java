/*
 * Zoomable PhotoView that loads a plain URL through Glide on the application context. It prints,
 * rather than propagates, any exception thrown while drawing.
 */
package com.calrelia.app.view.imageload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Zoomable photo view whose loads pass dark grey (27, 27, 27) as both the placeholder and error
 * drawables.
 */
public class PhotoLoadView extends PhotoView implements View.OnLongClickListener {
    private String url;

    public PhotoLoadView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        // The URL goes to Glide unchanged, without OssImageSizeModel, and a repeated URL can come
        // from the memory cache.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .skipMemoryCache(false)
                .placeholder(new ColorDrawable(Color.rgb(27,27,27)))
                .error(new ColorDrawable(Color.rgb(27,27,27)))
                .priority(Priority.HIGH)
                .into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //防止绘制异常导致崩溃
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves a long click unconsumed wherever this object is registered as the
        // listener.
        return false;
    }
}
