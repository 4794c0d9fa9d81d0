/*
 * Circular image view that loads a remote image through Glide. It wraps the URL in an
 * OssImageSizeModel, applies ContextBitmapTransformation, and shows the default user photo
 * drawable while loading and on error. It keeps the last URL in imageUrl and catches drawing
 * errors.
 */
package com.calrelia.app.view.imageload;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.calrelia.app.R;
import com.calrelia.app.service.glide.ContextBitmapTransformation;
import com.calrelia.app.service.glide.OssImageSizeModel;

public class CircleImageViewLoadView extends de.hdodenhof.circleimageview.CircleImageView {

    private Context context;

    /**
     * 当前展示的imageUrl
     */
    protected String imageUrl;


    public CircleImageViewLoadView(Context context) {
        super(context);
        this.context = context;
        // Only the code-built constructor forces CENTER_CROP; the XML constructors keep whatever
        // scale type the layout attributes give.
        setScaleType(ScaleType.CENTER_CROP);

    }

    public CircleImageViewLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CircleImageViewLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * 正常加载方式
     *
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        // The request runs on the application context, so it is not tied to an activity's
        // lifecycle, and a later call on this view replaces a request still running.
        this.imageUrl = imageUrl;
        OssImageSizeModel ossImageSizeModel=new OssImageSizeModel(imageUrl);
        Glide.with(getContext().getApplicationContext()).load(ossImageSizeModel)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_user_default_photo_bg)
                .error(R.drawable.icon_user_default_photo_bg)
                .bitmapTransform(new ContextBitmapTransformation(getContext()))
                .priority(Priority.HIGH)
                .into(this);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        //防止绘制异常导致崩溃
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
