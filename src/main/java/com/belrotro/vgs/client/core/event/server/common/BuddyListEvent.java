/*
 * A BuddyEvent pairing a status flag and message with a buddy list. Status and message are final
 * and fixed by the constructor, while the list can be swapped later through setBuddies.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.List;

/**
 * <p>
 * Event thông báo lấy danh sách bạn bè, lấy từ server về
 * </p>
 *
 */
public class BuddyListEvent extends BuddyEvent {
    private final boolean status;
    private final String message;
    private List buddies;

    public BuddyListEvent(boolean status, String message, List buddies) {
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
     * Prints status and message only; the buddies list never appears in the output, so a log line
     * won't show how many entries arrived.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("status", status)
                .add("message", message)
                .toString();
    }
}
