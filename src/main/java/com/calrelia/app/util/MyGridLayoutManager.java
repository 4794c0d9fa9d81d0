/*
 * Grid layout manager whose smooth scrolls use a custom time per pixel, with a one-shot switch to
 * a second speed setting.
 */
package com.calrelia.app.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * 自定义布局管理器，可控制平滑滚动的速度
 */
public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Set by enableFastScroll and cleared in smoothScrollToPosition, so it affects at most the
     * next smooth scroll.
     */
    private boolean fastScroll = false;
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //调此方法后下一次平滑滚动使用另一档速度
    public void enableFastScroll(){
        fastScroll = true;
    }
    /**
     * The scroller reads fastScroll through this instance; the flag is reset just after the
     * scroller is built and before the scroll toward position starts.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            // With the flag set, time per pixel is 150/densityDpi ms, otherwise 40/densityDpi; at
            // 320 dpi that is about 0.47 against 0.125 ms per pixel, so the flagged scroll takes
            // longer over the same distance.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 返回每像素滑动所需的时间，数值越大滑动越慢
                if(fastScroll)
                    return 150f / displayMetrics.densityDpi;
               else {
                   return 40f / displayMetrics.densityDpi;
               }
            }
        };

        fastScroll = false;

        linearSmoothScroller.setTargetPosition(position );

        startSmoothScroll(linearSmoothScroller);
    }
}
