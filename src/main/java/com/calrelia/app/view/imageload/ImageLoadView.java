/*
 * ImageView that offers one Glide load per use case: remote URLs wrapped in OssImageSizeModel,
 * local files, in-memory bitmaps, and a URL with an OSS resize query. Each load has its own
 * placeholder and error drawable and an optional circular, rounded or blurred transformation. Most
 * loads take the caller's context so Glide can tie the request to that context, while setSysPhoto,
 * loadBlurredRounded and loadAutoRefresh use the application context. loadAutoRefresh keeps a
 * self-reposting Runnable in autoRefresh, which the attach and detach callbacks cancel and post
 * again.
 */
package com.calrelia.app.view.imageload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.calrelia.app.R;
import com.calrelia.app.service.exception.ServerException;
import com.calrelia.app.service.glide.ContextBitmapTransformation;
import com.calrelia.app.service.glide.OssImageSizeModel;

import java.io.ByteArrayOutputStream;
import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片加载控件
 */
@SuppressLint("AppCompatCustomView")
public class ImageLoadView extends ImageView {

    /**
     * The reload that loadAutoRefresh has queued, replaced by each later call.
     */
    private Runnable autoRefresh;

    public ImageLoadView(Context context) {
        super(context);
        // Only the code-built constructor sets FIT_XY, stretching the image to the view's bounds;
        // the XML constructors leave the scale type to the layout attributes.
        setScaleType(ScaleType.FIT_XY);
    }

    public ImageLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 正常加载方式
     */
    public void setSysPhoto(Bitmap bitmap) {
        // A null bitmap is ignored and no request starts.
        if (bitmap == null) {
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect; the bitmap becomes
            // bytes so it can go through Glide with the transformation and priority like any other
            // source.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bb = baos.toByteArray();
            Glide.with(getContext().getApplicationContext())
                    .load(bb)
                    .skipMemoryCache(true)
                    .bitmapTransform(new ContextBitmapTransformation(getContext()))
                    .priority(Priority.HIGH)
                    .into(this);
        } catch (Exception e) {
            // Failures while encoding or starting the load are printed and swallowed, so the
            // caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other loaders, this one reports failure: any exception inside is rethrown as a
     * ServerException.
     */
    public void loadFile(Context context,String str) throws ServerException{
        try {
            File file=new File(str);
            if(file==null) {
                setImageResource(R.drawable.icon_splash_default_bg);
                return;
            }
            // A path that does not exist shows the splash default drawable and starts no request.
            if(!file.exists()){
                setImageResource(R.drawable.icon_splash_default_bg);
                return;
            }


            // White serves as both placeholder and error colour for every file request in this
            // method.
            Glide.with(context)
                    .load(file)
                    .skipMemoryCache(true)
                    .placeholder(new ColorDrawable(Color.WHITE))
                    .error(new ColorDrawable(Color.WHITE))
                    .priority(Priority.HIGH)
                    .into(this);

            // The current time becomes the request signature, so each call gets a new cache key,
            // and a file rewritten at the same path is decoded again rather than served from an
            // earlier cached result.
            long time= System.currentTimeMillis();
            // The extension test ignores case, so "photo.GIF" also takes the animated path;
            // DiskCacheStrategy.SOURCE caches the original GIF data rather than a decoded frame.
            if(str.toLowerCase().endsWith(".gif")){
                Glide.with(context)
                        .load(file)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(true)
                        .signature(new StringSignature(String.valueOf(time)))
                        .placeholder(new ColorDrawable(Color.WHITE))
                        .error(new ColorDrawable(Color.WHITE))
                        .priority(Priority.HIGH)
                        .into(this);
            }else {
                Glide.with(context)
                        .load(file)
                        .skipMemoryCache(true)
                        .signature(new StringSignature(String.valueOf(time)))
                        .placeholder(new ColorDrawable(Color.WHITE))
                        .error(new ColorDrawable(Color.WHITE))
                        .priority(Priority.HIGH)
                        .into(this);
            }
        }catch (Exception e){
            // Only the exception's message is kept; its type and stack trace are dropped.
            throw new ServerException(e.getMessage());
        }

    }

    public void loadArticle(Context context, String imageUrl) {
        // Same request shape as loadNormal, with the article default drawable as placeholder and
        // error; skipMemoryCache(false) lets a repeated URL come from the memory cache.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_article_default_bg)
                .error(R.drawable.icon_article_default_bg)
                .priority(Priority.HIGH)
                .into(this);
    }

    public void loadSelected(Context context, String imageUrl) {
        // Only the placeholder and error drawable differ from loadArticle.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_selected_default_bg)
                .error(R.drawable.icon_selected_default_bg)
                .priority(Priority.HIGH)
                .into(this);
    }


    public void loadResized(Context context,String imageUrl, int width, int height) {
        // The query is appended to the raw URL with height before width. For example, width 300
        // and height 200 give "?x-oss-process=image/resize,m_fill,h_200,w_300". This is the one
        // remote loader that passes a plain string instead of OssImageSizeModel.
        imageUrl += String.format("?x-oss-process=image/resize,m_fill,h_%s,w_%s", String.valueOf(height), String.valueOf(width));
        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)
                .into(this);
    }

    public void loadNormal(Context context,String imageUrl) {
        // General loader with the normal default drawable; loadRounded and loadRoundedDefault add
        // rounded corners to this same request.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)
                .into(this);
    }

    public void loadUserPhoto(Context context,String imageUrl) {
        // The request is bound to the passed context, but the transformation is built from the
        // view's own context.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_user_default_photo_bg)
                .error(R.drawable.icon_user_default_photo_bg)
                .bitmapTransform(new ContextBitmapTransformation(getContext()))
                .priority(Priority.HIGH)
                .into(this);
    }

    /**
     * 正常加载方式
     */
    @SuppressLint("WrongThread")
    public void loadBitmap(Context context,Bitmap bitmap) {
        // Same steps as setSysPhoto, except that the request is bound to the passed context
        // instead of the application context.
        if (bitmap == null) {
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bb = baos.toByteArray();
            Glide.with(context)
                    .load(bb)
                    .skipMemoryCache(true)
                    .bitmapTransform(new ContextBitmapTransformation(getContext()))
                    .priority(Priority.HIGH)
                    .into(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDefaultUserPhone(Context context) {
        // Because into(this) replaces any request still running on this view, an earlier URL load
        // cannot land after this default is set.
        Glide.with(context)
                .load("")
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_portrait_mario)
                .error(R.drawable.icon_portrait_mario)
                .bitmapTransform(new ContextBitmapTransformation(getContext()))
                .priority(Priority.HIGH)
                .into(this);
    }

    /**
     * 圆角加载方式——加载默认图片加载方式
     *
     * @param imageUrl
     * @param radius
     */
    public void loadRounded(Context context,String imageUrl, int radius) {
        // Rounds all four corners by radius pixels with no margin; loadRoundedDefault builds the
        // identical request.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)
                .bitmapTransform(new RoundedCornersTransformation(getContext(), radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(this);
    }

    public void loadRoundedDefault(Context context,String imageUrl, int radius) {
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)
                .bitmapTransform(new RoundedCornersTransformation(getContext(), radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(this);
    }

    /**
     * The fixed values 25 and 3 go to BlurTransformation; loadBlurredRounded takes the first one as a parameter.
     */
    public void loadBlur(Context context,String imageUrl){
        // crossFade(1000) fades the result in over one second; no placeholder or error drawable is
        // given.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(context)
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .crossFade(1000)
                .bitmapTransform(new BlurTransformation(getContext(), 25, 3))
                .priority(Priority.HIGH)
                .into(this);
    }
    /**
     * 进行图片加载，并且进行圆角/模糊处理,通用方式
     *
     * @param imageUrl
     * @param blurRadius  模糊程度
     * @param cornerRadius 圆角弧度
     */
    public void loadBlurredRounded(String imageUrl, int blurRadius, int cornerRadius) {
        // Both transformations apply in order: BlurTransformation first, then rounded corners with cornerRadius
        // and zero margin.
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        // Running on the application context is what lets this loader take no Context argument.
        Glide.with(getContext().getApplicationContext())
                .load(ossImageSizeModel)
                .skipMemoryCache(false)
                .crossFade(1000)
                .priority(Priority.HIGH)
                .bitmapTransform(new BlurTransformation(getContext(), blurRadius, 3), new RoundedCornersTransformation(getContext(), cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(this);
        // The scale type stays CENTER_CROP after this call, so it also applies to later loads on
        // this view.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadAutoRefresh(final String imageUrl, final int radius){
        if(this==null) {
            return;
        }
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        // Both the memory and the disk cache are bypassed, so every tick fetches the image again
        // rather than reusing the previous result.
        Glide.with(getContext().getApplicationContext())
                .load(ossImageSizeModel)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_normal_default_bg)
                .error(R.drawable.icon_normal_default_bg)
                .priority(Priority.HIGH)
                .bitmapTransform(new RoundedCornersTransformation(getContext(), radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(this);
        // Each call drops the reload queued before it and schedules itself again after 10 000 ms,
        // so one reload repeats every 10 seconds with the latest URL and radius while the view is
        // in a window.
        removeCallbacks(autoRefresh);
        // The Runnable captures imageUrl and radius and calls back into this method, which is why
        // both parameters are final.
        autoRefresh = new Runnable() {
            @Override
            public void run() {
                loadAutoRefresh(imageUrl,radius);
            }
        };
        postDelayed(autoRefresh,10000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view shown again resumes the reload that leaving the window stopped.
        if (autoRefresh != null) {
            // Removing the Runnable before posting it keeps only one reload queued if the view is
            // attached again while one is still pending.
            removeCallbacks(autoRefresh);
            postDelayed(autoRefresh, 10000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending reload is cancelled when the view leaves its window, but autoRefresh is kept
        // so onAttachedToWindow can post it again.
        removeCallbacks(autoRefresh);
        super.onDetachedFromWindow();
    }



    /**
     * The exception is only printed, so a draw that fails leaves that frame unfinished instead of
     * ending the process.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //防止绘制异常导致崩溃
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the pixels of the current bitmap drawable; other drawable types and bitmaps that are
     * already recycled are left alone. A recycled bitmap cannot be drawn again.
     */
    public void recycleBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();

            }
        }
    }
}
