/*
 * An immutable CommonServerEvent carrying a single TableRef, set once in the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.table.TableRef;

public class RoomAddEvent extends CommonServerEvent {
    private final TableRef room;

    public RoomAddEvent(TableRef room) {
        this.room = room;
    }

    public TableRef getRoom() {
        return room;
    }

    /**
     * Prints the single room under the label rooms.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("rooms", room)
                .toString();
    }
}
