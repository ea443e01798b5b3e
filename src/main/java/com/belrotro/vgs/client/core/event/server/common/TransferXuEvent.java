/*
 * Mutable event with two strings filled by setters after construction; each stays null until its
 * setter runs and is then returned unchanged.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * Result of a gold transfer: the receiver's name when it went through, else the error.
 */
public class TransferXuEvent extends CommonServerEvent {
    private String username;
    private String error;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
