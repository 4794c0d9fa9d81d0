/*
 * Turns touches on a RecyclerView into one notification: a GestureDetector watches the intercepted
 * events and calls TouchCallback on any down, scroll, fling or long press. The listener mainly
 * observes, leaving the touch to the RecyclerView and its items unless the detector reports an
 * event as handled.
 */
package com.calrelia.app.view.livestart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface TouchCallback {
        void onGestureTriggered();
    }

    private TouchCallback touchCallback;
    private GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
        // gestureListener is a field initializer, so it is already built when this constructor
        // passes it to the detector.
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (touchCallback != null) {
                touchCallback.onGestureTriggered();
            }
            // Each override notifies first and then returns the superclass result, which is false
            // for SimpleOnGestureListener, so these gestures do not make the detector report an
            // event as handled.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (touchCallback != null) {
                touchCallback.onGestureTriggered();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Because onDown fires at the start of every new touch, the callback runs at least
            // once per touch sequence.
            if (touchCallback != null) {
                touchCallback.onGestureTriggered();
            }
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (touchCallback != null) {
                touchCallback.onGestureTriggered();
            }
            super.onLongPress(e);
        }
    };

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The callback fires during this call whether or not the event is intercepted; the
        // RecyclerView takes over the gesture only when the detector reports the event as handled.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
