package com.calrelia.app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts sizes from the 720 x 1280 design (portrait) to pixels of the current screen.
 * Widths scale with the screen's short side and heights with its long side, so a design size
 * keeps its proportion in both orientations. Font sizes come back in sp, ready for
 * {@code TextView.setTextSize(float)}.
 */
public class ScreenAdapter {

    /**
     * Design width in units: a full-width view is 720 units wide.
     */
    public static final float DESIGN_WIDTH = 720f;

    /**
     * Design height in units.
     */
    public static final float DESIGN_HEIGHT = 1280f;

    private final DisplayMetrics metrics;

    public ScreenAdapter(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Current width in pixels (the long side in landscape).
     */
    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    /**
     * Current height in pixels.
     */
    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     * Width design units to pixels; 720 gives the short side of the screen.
     */
    public int toPxWidth(float designWidth) {
        return Math.round(designWidth * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH);
    }

    /**
     * Height design units to pixels; 1280 gives the long side of the screen.
     */
    public int toPxHeight(float designHeight) {
        return Math.round(designHeight * Math.max(metrics.widthPixels, metrics.heightPixels) / DESIGN_HEIGHT);
    }

    /**
     * Font size in design pixels to sp. It scales with the width, like the text's container.
     */
    public float toPxFont(float designSize) {
        float px = designSize * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
        return px / metrics.scaledDensity;
    }

    public int scaleWidth(float designWidth) {
        return toPxWidth(designWidth);
    }

    public int scaleHeight(float designHeight) {
        return toPxHeight(designHeight);
    }

    public float scaleTextSize(float designSize) {
        return toPxFont(designSize);
    }
}
