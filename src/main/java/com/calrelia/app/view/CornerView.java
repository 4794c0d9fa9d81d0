/*
 * An ImageView that clips itself to a rounded rectangle and loads images by URL through Glide,
 * wrapping each URL in OssImageSizeModel. The rounding happens in draw(): onLayout stores the view
 * bounds in round, then draw paints a white rounded rect into one layer and the image into a
 * second layer whose paint uses SRC_IN. Only image pixels inside the rounded shape survive. Each
 * loader adds its own Glide transformation on top; loadPreview also re-queues itself every 10
 * seconds through previewRefresh, which the window detach and attach callbacks stop and restart.
 */
package com.calrelia.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.calrelia.app.R;
import com.calrelia.app.service.glide.OssImageSizeModel;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.BlurTransformation;

@SuppressLint("AppCompatCustomView")
public class CornerView extends ImageView {

    private final RectF round = new RectF();//视图大小绘制矩形
    private final Paint paint;
    private final Paint maskPaint;
    /**
     * The default 10 is multiplied by the screen density in initPaint, while setCorner stores its
     * argument unchanged.
     */
    private float radius = 10;//默认圆角半径

    /**
     * The reload that loadPreview has queued, replaced by each later call.
     */
    private Runnable previewRefresh;


    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        maskPaint = new Paint();
        initPaint();

    }

    public CornerView(Context context) {
        super(context);
        paint = new Paint();
        maskPaint = new Paint();
        initPaint();

    }

    private void initPaint() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps what is drawn with this paint only where the layer below already has
        // pixels, so the image takes the rounded rect's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // With density 3 the default radius becomes 30.
        radius = radius * getResources().getDisplayMetrics().density;

    }


    /**
     * 设置圆角
     *
     * @param r
     */
    public void setCorner(float r) {
        this.radius = r;
        invalidate();//通知绘制
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // draw uses these bounds for both layers and for the rounded rect, so it relies on layout
        // having run.
        round.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {

        int saveCount = canvas.saveLayer(round, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRoundRect(round, radius, radius, paint);
        saveCount = canvas.saveLayer(round, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.draw(canvas);
        // The two restores pop the mask layer and then the shape layer, compositing the masked
        // image back onto the canvas.
        canvas.restore();
        canvas.restore();

    }
    //---------------------图片加载--------------------------------------
    public void loadImage(Context context, String url, int corner) {
        OssImageSizeModel imageSizeModel = new OssImageSizeModel(url);

        // corner is handed to BlurTransformation as its radius with sampling 3, so this loader
        // blurs the image; the view's own draw still rounds the corners.
        Glide
                .with(context)
                .load(imageSizeModel)
                .skipMemoryCache(false)//设置是否启用内存缓存  false是  true否
                .crossFade(1000)
                .priority(Priority.HIGH)//设置图片加载的优先级
                .bitmapTransform(new Transformation[]{
                        new BlurTransformation(getContext(), corner, 3)//第二个参数是圆角大小
                })
                .into(this);

        setScaleType(ScaleType.CENTER_CROP);
    }


    //用于预览图
    public void loadPreview(final String url, final int corner) {
        if (this == null) {
            return;
        }
        LogUtils.iTag("preview", "url : " + url);
        OssImageSizeModel imageSizeModel = new OssImageSizeModel(url);
        // The memory cache is skipped and disk caching is off, so each reload fetches the image
        // again instead of reusing the last copy. The application context keeps the request from
        // being tied to one activity's Glide lifecycle.
        Glide
                .with(getContext().getApplicationContext())
                .load(imageSizeModel)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)
                .bitmapTransform(new Transformation[]{
                        new RoundedCornersTransformation(getContext(), corner, 0, RoundedCornersTransformation.CornerType.ALL)
                })
                .into(this);

        setScaleType(ImageView.ScaleType.FIT_XY);
        // Repeats the same request every 10 seconds while the view is in a window. Each run posts
        // the next one; a new call drops the one queued before it.
        removeCallbacks(previewRefresh);
        previewRefresh = new Runnable() {
            @Override
            public void run() {
                loadPreview(url, corner);
            }
        };
        postDelayed(previewRefresh, 10 * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tile shown again resumes the reload that leaving the window stopped.
        if (previewRefresh != null) {
            removeCallbacks(previewRefresh);
            postDelayed(previewRefresh, 10 * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the reload while the view is off screen; previewRefresh
        // itself is kept, so onAttachedToWindow can post it again.
        removeCallbacks(previewRefresh);
        super.onDetachedFromWindow();
    }

    public void loadRounded(Context context, String url, int corner) {
        OssImageSizeModel imageSizeModel = new OssImageSizeModel(url);
        // Same rounded-corner request as loadPreview, but with the caller's context, normal
        // caching and no periodic reload.
        Glide
                .with(context)
                .load(imageSizeModel)
                .skipMemoryCache(false)//设置是否启用内存缓存  false是  true否
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)//设置图片加载的优先级
                .bitmapTransform(new Transformation[]{
                        new RoundedCornersTransformation(getContext(), corner, 0, RoundedCornersTransformation.CornerType.ALL)
                })
                .into(this);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

}
