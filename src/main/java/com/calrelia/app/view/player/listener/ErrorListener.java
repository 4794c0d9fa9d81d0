/*
 * Callback given the player, two int codes and a URL; returns boolean.
 */
package com.calrelia.app.view.player.listener;

import com.calrelia.app.view.player.AbsMediaPlayer;

public interface ErrorListener {
    public boolean onError(AbsMediaPlayer player, int what, int extra, String url);
}
