/*
 * Immutable event carrying the joined TableRef, fixed by the constructor and returned as passed.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.table.TableRef;

public class RoomJoinedEvent extends CommonServerEvent {
    private final TableRef table;

    public RoomJoinedEvent(TableRef table) {
        this.table = table;
    }

    public TableRef getTable() {
        return table;
    }
}
