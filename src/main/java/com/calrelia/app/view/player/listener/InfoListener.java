/*
 * Callback given the player and two int codes; it returns a boolean.
 */
package com.calrelia.app.view.player.listener;

import com.calrelia.app.view.player.AbsMediaPlayer;

public interface InfoListener {
    public boolean onInfo(AbsMediaPlayer player, int what, int extra);
}
