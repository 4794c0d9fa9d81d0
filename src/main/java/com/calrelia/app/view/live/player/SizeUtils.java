package com.calrelia.app.view.live.player;

import com.calrelia.app.ui.activity.DensityUtil;

/**
 * Design-size conversions for the live players ({@link DensityUtil}'s), plus the player's own
 * height.
 */
public class SizeUtils extends DensityUtil {

    private SizeUtils() {
    }

    /**
     * Height of the embedded player: 16:9 of the full design width.
     */
    public static int getPlayerHeight() {
        return scaleWidth(720f * 9f / 16f);
    }
}
