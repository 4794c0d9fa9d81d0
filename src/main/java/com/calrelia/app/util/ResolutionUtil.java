package com.calrelia.app.util;

import android.content.Context;

/**
 * Scales design sizes (720 x 1280 portrait design) to pixels of the current screen, as
 * {@link ScreenAdapter} does; fragments and list adapters hold one of these.
 */
public class ResolutionUtil {

    private final ScreenAdapter adapter;

    public ResolutionUtil(Context context) {
        this.adapter = new ScreenAdapter(context);
    }

    /**
     * Width design units to pixels.
     */
    public int px2dp2pxWidth(float designWidth) {
        return adapter.toPxWidth(designWidth);
    }

    /**
     * Height design units to pixels.
     */
    public int px2dp2pxHeight(float designHeight) {
        return adapter.toPxHeight(designHeight);
    }

    /**
     * Font size in design pixels to sp.
     */
    public float px2sp2px(float designSize) {
        return adapter.toPxFont(designSize);
    }
}
