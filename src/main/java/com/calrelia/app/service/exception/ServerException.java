package com.calrelia.app.service.exception;

/**
 * Checked failure carrying only a message (parse errors, missing players, a server envelope whose
 * code is not "200").
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
