/*
 * Mutable error event whose message and boxed error code stay null until their setters run, so a
 * missing code reads as null, not 0.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class GameErrorEvent extends CommonServerEvent {
    private String message;
    private Integer errorCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
