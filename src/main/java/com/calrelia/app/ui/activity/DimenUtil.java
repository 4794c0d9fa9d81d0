package com.calrelia.app.ui.activity;

/**
 * Same design-size conversions as {@link DensityUtil}, under the name some screens use.
 */
public class DimenUtil extends DensityUtil {

    private DimenUtil() {
    }
}
