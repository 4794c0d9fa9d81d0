/*
 * Shows a Glide-loaded bitmap scaled to a fixed height and, when its scaled width exceeds the
 * visible width, pans it left and right forever at a steady speed. setData scales to the 488
 * design height against the 640 design width, while setArticleDetailData uses the screen width for
 * both. Each target sets deltaX and scrollDuration and starts the first pass of the shared
 * Scroller. computeScroll then moves the layout's scroll offset each frame and starts the opposite
 * pass whenever one ends.
 */
package com.calrelia.app.view.home.hometab.tablist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.calrelia.app.util.ScreenAdapter;

/**
 * desc:水平滚动长图view
 */

public class LongPictureHorizontalView extends RelativeLayout {
    /**
     * Child that draws the bitmap; it is widened to the scaled width so scrolling this layout
     * reveals the overflow.
     */
    private ScrollerImageView imageView;
    /**
     * Scroll distance per pass in px, 0 when the image fits.
     */
    private int deltaX = 0;
    private int scrollDuration = 0;
    private ScreenAdapter sizeAdapter;

    /**
     * The linear interpolator keeps the panning speed constant across each pass.
     */
    private Scroller scroller;

    // Scales the bitmap to the design height (488) and scrolls back and forth when wider than the design width (640)
    SimpleTarget<Bitmap> heightTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            int width = 0;
            // Ratio of bitmap height to target height; dividing the bitmap width by it keeps the
            // aspect ratio at the target height.
            float scale = resource.getHeight() * 1.0f / sizeAdapter.toPxHeight(488);
            LogUtils.e("长图测试", "width:" + resource.getWidth());
            LogUtils.e("长图测试", "height:" + resource.getHeight());
            LogUtils.e("长图测试", "scale:" + scale);
            LogUtils.e("长图测试", "设计宽度:" + sizeAdapter.toPxWidth(640));
            LogUtils.e("长图测试", "设计高度:" + sizeAdapter.toPxHeight(488));
            LogUtils.e("长图测试", "设计scale:" + sizeAdapter.toPxWidth(640) * 1f / sizeAdapter.toPxHeight(488));
            // Either branch yields the bitmap width divided by scale, e.g. a 2000x1000 bitmap with
            // the design height converted to 500 px gives scale 2.0 and width 1000.
            if (scale >= 1) {
                width = (int) (resource.getWidth() / scale);
            } else if (scale < 1) {
                width = (int) (resource.getWidth() * (1 / scale));
            }
            // Clamped at 0; if the 640 design width converts to 600 px, the 1000 px example
            // overflows by 400.
            deltaX = Math.max(0, (width - sizeAdapter.toPxWidth(640)));
            if (deltaX > 0) {
                LogUtils.e("长图测试", "picWidth:" + width);
                // Widens the child to the scaled width so FIT_XY draws the bitmap at its aspect
                // ratio instead of squeezing it into the parent.
                imageView.setWidth(width);
                imageView.setImageBitmap(resource);
                LogUtils.e("长图测试", "deltaX:" + deltaX);
                // 10 px per second, so the 400 px example takes 40000 ms per pass.
                scrollDuration = (int) (deltaX / 10f * 1000);
                scroller.startScroll(0, 0, deltaX, 0, scrollDuration);
                invalidate();
            } else {
                imageView.setImageBitmap(resource);
            }
        }
    };

    // Same as heightTarget, but measured against the screen width
    SimpleTarget<Bitmap> widthTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            int width = 0;
            // Here the target height is the screen width, so the bitmap is scaled until its height
            // equals the screen width in px.
            float scale = resource.getHeight() * 1.0f / sizeAdapter.getScreenWidth();
            if (scale >= 1) {
                width = (int) (resource.getWidth() / scale);
            } else if (scale < 1) {
                width = (int) (resource.getWidth() * (1 / scale));
            }
            deltaX = Math.max(0, (width - sizeAdapter.getScreenWidth()));
            if (deltaX > 0) {
                imageView.setWidth(width);
                imageView.setImageBitmap(resource);
                scrollDuration = (int) (deltaX / 10f * 1000);
                scroller.startScroll(0, 0, deltaX, 0, scrollDuration);
                invalidate();
            } else {
                imageView.setImageBitmap(resource);
            }
        }
    };

    public LongPictureHorizontalView(Context context) {
        super(context);
        sizeAdapter = new ScreenAdapter(getContext());
        scroller = new Scroller(getContext(), new LinearInterpolator());
        initView();
    }

    private void initView() {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ScrollerImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }


    public void setData(String url) {
        LogUtils.e("长图测试", url);
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .dontAnimate()
                .into(heightTarget);
    }

    public void setArticleDetailData(String url) {
        LogUtils.e("长图测试", url);
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .dontAnimate()
                .into(widthTarget);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            // Reverse direction once the current pass has finished
            if (scroller.getCurrX() > 0) {
                // A finished forward pass ends at deltaX, so the reverse pass runs from deltaX
                // back to 0; a finished reverse pass ends at 0 and a new forward pass starts.
                scroller.startScroll(deltaX, 0, -deltaX, 0, scrollDuration);
            } else {
                scroller.startScroll(0, 0, deltaX, 0, scrollDuration);
            }
            // Keeps frames coming so the next pass is picked up; nothing in this view stops the
            // loop.
            invalidate();
        }
    }
}
