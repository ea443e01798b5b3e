/*
 * Immutable event carrying the recipient's name as it was passed to the constructor, so the name
 * may be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * A mail to the named user was sent.
 */
public class UserMessageSent extends CommonServerEvent {
    private final String username;

    public UserMessageSent(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
