package com.calrelia.app.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a view rounded corners of the given radius in pixels (with {@code setClipToOutline}).
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
