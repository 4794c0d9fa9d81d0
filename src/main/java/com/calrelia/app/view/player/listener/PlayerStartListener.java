/*
 * Argument-free callback exposing a single onStart method with no return.
 */
package com.calrelia.app.view.player.listener;

public interface PlayerStartListener {
    public void onStart();
}
