/*
 * Immutable buddy event holding a success flag and a text, both fixed by the constructor; the text
 * is returned as passed, whatever the status is.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * Answer to a buddy removal; the message is the removed buddy's name.
 */
public class BuddyRemoveEvent extends BuddyEvent {
    private final boolean status;
    private final String message;

    public BuddyRemoveEvent(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
