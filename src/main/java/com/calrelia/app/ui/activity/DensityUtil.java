package com.calrelia.app.ui.activity;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Static form of {@link com.calrelia.app.util.ScreenAdapter} for code without a Context at hand:
 * converts sizes of the 720 x 1280 portrait design to pixels of the device display. Widths scale
 * with the display's short side, heights with its long side; text sizes come back in sp.
 */
public class DensityUtil {

    private static final float DESIGN_WIDTH = 720f;
    private static final float DESIGN_HEIGHT = 1280f;

    /**
     * Height of the toolbar under the status bar, in design units.
     */
    private static final float TOOLBAR_HEIGHT = 96f;

    protected DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int scaleWidth(float designWidth) {
        DisplayMetrics dm = metrics();
        return Math.round(designWidth * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH);
    }

    public static int scaleHeight(float designHeight) {
        DisplayMetrics dm = metrics();
        return Math.round(designHeight * Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT);
    }

    public static float scaleTextSize(float designSize) {
        DisplayMetrics dm = metrics();
        return designSize * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH / dm.scaledDensity;
    }

    /**
     * Height of a page header: the status bar plus the 96-unit toolbar.
     */
    public static int getHeaderHeight() {
        Resources res = Resources.getSystem();
        int statusBar = 0;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = res.getDimensionPixelSize(id);
        }
        return statusBar + scaleHeight(TOOLBAR_HEIGHT);
    }
}
