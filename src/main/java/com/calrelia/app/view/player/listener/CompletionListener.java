/*
 * Single-method callback handed the AbsMediaPlayer through onCompletion.
 */
package com.calrelia.app.view.player.listener;

import com.calrelia.app.view.player.AbsMediaPlayer;

public interface CompletionListener {
    public void onCompletion(AbsMediaPlayer player);
}
