/*
 * Turns a bitmap into a round picture. It picks a square side from the target size, takes a square
 * bitmap from Glide's pool or creates a new one, draws the source through a shader scaled to
 * centre-crop, and paints a filled circle with that shader. getId returns the class name, so Glide
 * treats every instance as the same transformation when caching.
 */
package com.calrelia.app.service.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation for user photos: the picture is centre-cropped to a square of the target
 * size and clipped to a circle. The context is kept for Glide's bitmap pool.
 */
public class ContextBitmapTransformation extends BitmapTransformation {

    private final Context context;

    public ContextBitmapTransformation(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int size = Math.min(outWidth, outHeight);
        // When the requested size is zero or negative, the square uses the source's shorter side
        // instead, so a 300x200 source gives a side of 200.
        if (size <= 0) {
            size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        }
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } else {
            // A pooled bitmap may still hold old pixels; clearing it keeps the corners outside the
            // circle transparent.
            result.eraseColor(Color.TRANSPARENT);
        }
        // Centre crop: scale the source so its shorter side fills the square, then centre it.
        float scale = Math.max((float) size / toTransform.getWidth(), (float) size / toTransform.getHeight());
        // Example: a 400x200 source drawn into a 100 square gives scale max(0.25, 0.5) = 0.5, so
        // the scaled source is 200x100. Then dx = (100 - 200) / 2 = -50 and dy = 0, so the middle
        // 100 pixels of the width are kept.
        float dx = (size - toTransform.getWidth() * scale) / 2f;
        float dy = (size - toTransform.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
