/*
 * Single-method callback handed the AbsMediaPlayer through onPrepared.
 */
package com.calrelia.app.view.player.listener;

import com.calrelia.app.view.player.AbsMediaPlayer;

public interface PreparedListener {
    public void onPrepared(AbsMediaPlayer player);
}
