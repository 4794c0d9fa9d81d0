/* Stand-in for RWidgetHelper's RTextViewHelper (com.ruffian.library:RWidgetHelper 1.0.1-1.0.3, not served by Maven Central). */
package com.ruffian.library.widget.helper;

import android.widget.TextView;

/** RBaseHelper for a TextView, adding its text colour. */
public class RTextViewHelper extends RBaseHelper<TextView> {

    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        mView.setTextColor(color);
        return this;
    }
}
