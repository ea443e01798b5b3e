/*
 * Carries one table reference as a popup-type server event inviting the user to a room; the
 * reference is set once in the constructor and only read afterwards.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.PopupEvent;

public class RoomInviteEvent extends PopupEvent {
    private final TableRef room;

    public RoomInviteEvent(TableRef room) {
        this.room = room;
    }

    public TableRef getRoom() {
        return this.room;
    }

    public String toString() {
        // The label is "rooms" even though a single reference is held; a null room prints as null,
        // since Guava's helper does not reject null values.
        return Objects.toStringHelper(this)
                .add("rooms", this.room)
                .toString();
    }
}
