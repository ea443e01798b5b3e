/*
 * A BuddyEvent with a final status flag and message plus a replaceable raw buddy list. It has the
 * same layout as the receive and list events, told apart only by type.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.List;

public class BuddySentEvent extends BuddyEvent {
    private final boolean status;
    private final String message;
    private List buddies;

    public BuddySentEvent(boolean status, String message, List buddies) {
        this.status = status;
        this.message = message;
        this.buddies = buddies;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List getBuddies() {
        return buddies;
    }

    public void setBuddies(List buddies) {
        this.buddies = buddies;
    }

    /**
     * Omits the buddies list, printing only status and message.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("status", status)
                .add("message", message)
                .toString();
    }
}
