/*
 * Unchecked game exception that needs no throws clause. Each constructor passes its message and
 * cause straight to RuntimeException.
 */
package com.belrotro.vgs.common.api;

public class GameRTException extends RuntimeException {

    public GameRTException(String message) {
        super(message);
    }

    public GameRTException(Throwable cause) {
        super(cause);
    }

    public GameRTException(String message, Throwable cause) {
        super(message, cause);
    }

    public GameRTException() {
    }
}
