/*
 * Shrinks and fades ViewPager pages as they move away from the centre position, so neighbouring
 * pages show smaller and at reduced opacity. A page at position 0 is full size and opaque. Scale
 * and alpha then change linearly, reaching the configured scale and 0.5 at positions -1 and 1, and
 * stay there further out. The constructors set the scale and store an inner transformer in the
 * inherited mPageTransformer.
 */
package com.calrelia.app.view.transform;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zhy.magicviewpager.transformer.BasePageTransformer;
import com.zhy.magicviewpager.transformer.NonPageTransformer;

public class ScalePageTransformer extends BasePageTransformer {

    private static final float DEFAULT_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    /**
     * scale is the smallest size a page reaches. alpha always equals MIN_ALPHA, since every
     * constructor leaves it at that value or sets it to it.
     */
    private float scale = DEFAULT_SCALE;
    private float alpha = MIN_ALPHA;

    public ScalePageTransformer() {
        super();
    }

    public ScalePageTransformer(float scale, ViewPager.PageTransformer inner) {
        super();
        this.scale = scale;
        this.alpha = MIN_ALPHA;
        this.mPageTransformer = inner;
    }

    public ScalePageTransformer(float scale) {
        this(scale, NonPageTransformer.INSTANCE);
    }

    public ScalePageTransformer(ViewPager.PageTransformer inner) {
        this(DEFAULT_SCALE, inner);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pageTransform(View page, float position) {
        final int width = page.getWidth();
        // The pivot starts at the page centre, and each branch then moves pivotX so the page
        // shrinks toward the edge nearest the centre page.
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(width / 2);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(width);
            page.setAlpha(alpha);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // With scale 0.85 at position -0.5: scaleFactor = 0.5 * 0.15 + 0.85 = 0.925,
                // pivotX = 0.75 * width, and alpha = 0.5 + 0.5 * 0.5 = 0.75. At -1 this gives
                // 0.85, a pivot at the right edge and alpha 0.5, matching the branch above, so the
                // values do not jump.
                float scaleFactor = (1 + position) * (1 - scale) + scale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(width * (0.5f + 0.5f * (-position)));
                float alphaFactor = alpha + (1 - alpha) * (1 + position);
                page.setAlpha(alphaFactor);
            } else {
                // Position 0 falls in this branch and gives scale 1, a centre pivot and alpha 1.
                // Position 1 gives 0.85, pivot 0 and alpha 0.5, matching the off-screen branch
                // below.
                float scaleFactor = (1 - position) * (1 - scale) + scale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(width * (0.5f * (1 - position)));
                float alphaFactor = alpha + (1 - alpha) * (1 - position);
                page.setAlpha(alphaFactor);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(alpha);
        }
    }

}
