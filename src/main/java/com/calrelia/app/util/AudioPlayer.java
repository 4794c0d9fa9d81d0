/*
 * Plays one audio URL at a time through a single MediaPlayer. Each play request stops and resets
 * the player, sets the new source and prepares it asynchronously, and onPrepared then starts
 * playback. When a track finishes, onCompletion reads the shared mode: it either stops and forgets
 * the URL, or replays the same URL from the start. After release the player field is null, and the
 * next play call creates a new player inside prepareSource.
 */
package com.calrelia.app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

//音频播放器

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer player;
    /**
     * Read by onCompletion. MODE_ONCE clears url when playback finishes, and MODE_LOOP calls play
     * again with the same url.
     */
    private int mode = MODE_ONCE;
    private String url;

    public static final int MODE_ONCE = 0;
    public static final int MODE_LOOP = 1;

    public AudioPlayer() {
        initPlayer();
    }

    private void initPlayer() {
        player  = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    /**
     * stop and reset return the player to idle so setDataSource can be called again. prepareAsync
     * returns at once, and playback begins later in onPrepared. Any exception is printed and
     * swallowed, so a bad source just never plays.
     */
    private void prepareSource() {
        try {
            if (player == null) {
                initPlayer();
            }
            player.stop();
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(String url, int mode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        this.mode = mode;
        prepareSource();
    }

    /**
     * Acts only when a URL is held and the current mode is MODE_LOOP. While playing with more than
     * 3000 ms left, it jumps to 3000 ms before the end. Example: duration 10000, position 2000
     * seeks to 7000.
     */
    public void updateModeAndSeek(int mode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.mode == MODE_ONCE) {
            return;
        }
        this.mode = mode;
        if (!player.isPlaying()) {
            return;
        }
        int time = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration == 0) {
            return;
        }
        if (duration - time > 3000) {
            if (duration <= 3000) return;
            player.seekTo(duration - 3000);
        }
    }

    /**
     * Unlike play, ignores a URL equal to the one held. Because finishing in MODE_ONCE and release
     * both clear url, the same URL can play again after either.
     */
    public void playIfChanged(String url, int mode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(this.url)) {
            return;
        }
        this.url = url;
        this.mode = mode;
        prepareSource();
    }

    public void release() {
        // Cleared first, so updateModeAndSeek and playIfChanged treat the player as idle
        // afterwards.
        url = null;
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback only while the player field is set.
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (mode) {
            case MODE_ONCE:
                player.stop();
                url = null;
                break;
            case MODE_LOOP:
                // Re-enters play, which stops, resets and prepares the same source again.
                play(url, mode);
                break;

        }
    }
}
