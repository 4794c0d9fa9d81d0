package com.calrelia.app.view.selectedcar.detail.listener;

import android.view.MotionEvent;

/**
 * Callback for handing a MotionEvent on to another object; it has a single method.
 */
public interface MotionEventListener {

    /**
     * To respond to motions events
     * @param event The motion event.
     */
    void onMotionEvent(MotionEvent event);
}
