/* Stand-in for RWidgetHelper's RBaseHelper (com.ruffian.library:RWidgetHelper 1.0.1-1.0.3, not served by Maven Central). */
package com.ruffian.library.widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Gives its view a GradientDrawable background whose colour and corner radius it sets. */
public class RBaseHelper<T extends View> {

    protected final T mView;
    private final GradientDrawable mBackgroundNormal = new GradientDrawable();

    public RBaseHelper(T view) {
        mView = view;
        mView.setBackground(mBackgroundNormal);
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        mBackgroundNormal.setColor(color);
        mView.invalidate();
        return this;
    }

    public RBaseHelper setCornerRadius(float radius) {
        mBackgroundNormal.setCornerRadius(radius);
        mView.invalidate();
        return this;
    }
}
