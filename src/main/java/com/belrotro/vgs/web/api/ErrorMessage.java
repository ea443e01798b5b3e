/*
 * Immutable wrapper around one error text, set once in the constructor.
 */
package com.belrotro.vgs.web.api;

/**
 * One error of a failed login or registration.
 */
public class ErrorMessage {
    private final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
