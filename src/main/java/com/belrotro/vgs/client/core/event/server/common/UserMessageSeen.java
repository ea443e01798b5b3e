/*
 * Immutable event carrying one primitive message id fixed by the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * The mail with the given id was marked as read.
 */
public class UserMessageSeen extends CommonServerEvent {
    private final int id;

    public UserMessageSeen(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
