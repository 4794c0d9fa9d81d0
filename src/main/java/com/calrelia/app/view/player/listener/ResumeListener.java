/*
 * Argument-free callback exposing a single onResume method with no return.
 */
package com.calrelia.app.view.player.listener;

public interface ResumeListener {
    public void onResume();
}
