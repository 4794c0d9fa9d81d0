/*
 * Horizontal scroll view that copies its own scroll offset onto one linked view, reports each
 * touch event it handles to a listener, and lets its owner decide whether it takes touches away
 * from its children. Any change of offset, from a drag or from scrollTo, passes through
 * onScrollChanged. A link therefore carries movement in one direction only, and linking two views
 * to each other mirrors them both ways.
 */
package com.calrelia.app.view.selectedcar.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.calrelia.app.view.selectedcar.detail.listener.MotionEventListener;

public class AnimateScrollView extends HorizontalScrollView {
    private MotionEventListener listener;
    private AnimateScrollView linkedScrollView;
    private boolean interceptState = false;

    public AnimateScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Only this constructor hides the scroll bar; the one used from XML keeps it.
        setHorizontalScrollBarEnabled(false);
    }

    public AnimateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollView(AnimateScrollView scrollView) {
        this.linkedScrollView = scrollView;
    }

    /**
     * 观察者
     *
     * @param listener
     */
    public void setListener(MotionEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //同步联动的滚动视图
        if (linkedScrollView != null) {
            // This scrollTo fires the linked view's own onScrollChanged. If that view links back,
            // the echo asks for the offset this view already has, and scrollTo does nothing for an
            // unchanged offset, so the loop stops.
            linkedScrollView.scrollTo(l, t);
        }
    }

    /**
     * 设置是否拦截触摸事件
     *
     * @param interceptState true 拦截，false 不拦截
     */
    public void setOnInterceptState(boolean interceptState) {
        this.interceptState = interceptState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag replaces the stock drag detection outright. With false, the default, children
        // keep every gesture, and this view scrolls only on events that reach its onTouchEvent.
        return interceptState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //事件分发
        if (listener != null) {
            // The listener sees each event before the normal scrolling handles it.
            listener.onMotionEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
