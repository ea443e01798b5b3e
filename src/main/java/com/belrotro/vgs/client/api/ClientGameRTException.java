/*
 * Unchecked exception for client game errors, built from a message, a cause, or both, so callers
 * need not declare it.
 */
package com.belrotro.vgs.client.api;

public class ClientGameRTException extends RuntimeException{

    public ClientGameRTException(String message) {
        super(message);
    }

    public ClientGameRTException(Throwable cause) {
        super(cause);
    }

    public ClientGameRTException(String s, Throwable e) {
        super(s, e);
    }
}
