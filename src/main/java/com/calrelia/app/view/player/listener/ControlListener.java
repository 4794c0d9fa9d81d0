/*
 * Argument-free callback with one method, onControlShown, returning nothing.
 */
package com.calrelia.app.view.player.listener;

public interface ControlListener {

    public void onControlShown();

}
