/*
 * Immutable event carrying one primitive message id fixed by the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * The mail with the given id was deleted.
 */
public class UserMessageDelete extends CommonServerEvent {
    private final int id;

    public UserMessageDelete(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
