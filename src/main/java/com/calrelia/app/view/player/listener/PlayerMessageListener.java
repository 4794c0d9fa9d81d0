/*
 * Two callbacks: one takes a code and message, the other jsonData.
 */
package com.calrelia.app.view.player.listener;

public interface PlayerMessageListener {
    void onEvent(int code, String msg);

    void onData(String jsonData);
}
