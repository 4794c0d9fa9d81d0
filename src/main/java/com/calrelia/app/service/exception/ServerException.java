package com.calrelia.app.service.exception;

/**
 * Failure carrying only a message (parse errors, missing players, a server envelope whose code is
 * not "200"). Unchecked: the player views call the throwing AbsMediaPlayer methods without a try.
 */
public class ServerException extends RuntimeException {

    public ServerException(String message) {
        super(message);
    }
}
