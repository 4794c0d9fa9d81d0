package com.calrelia.app.view.dialog;

import com.calrelia.app.ui.activity.DensityUtil;

/**
 * Design-size conversions for the dialog views; the same as {@link DensityUtil}.
 */
public class DimenUtil extends DensityUtil {

    private DimenUtil() {
    }
}
