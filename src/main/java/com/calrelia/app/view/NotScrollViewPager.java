/*
 * Keeps ViewPager's page hosting and adapter support but ignores every touch on the pager itself.
 */
package com.calrelia.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that cannot be swiped: pages change only through setCurrentItem.
 */
public class NotScrollViewPager extends ViewPager {

    public NotScrollViewPager(Context context) {
        super(context);
    }

    public NotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets every touch pass on to the current page's views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Nothing is consumed, so drags never scroll the pager.
        return false;
    }
}
