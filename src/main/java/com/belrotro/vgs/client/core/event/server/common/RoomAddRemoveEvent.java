/*
 * An immutable CommonServerEvent pairing a raw list of rooms with a separate raw list of room IDs.
 * The two are stored independently, with no check that their sizes match.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.List;

public class RoomAddRemoveEvent extends CommonServerEvent {
    private final List rooms;
    private final List roomsID;

    public RoomAddRemoveEvent(List rooms, List roomsID) {
        this.rooms = rooms;
        this.roomsID = roomsID;
    }

    public List getRooms() {
        return rooms;
    }

    public List getRoomsID() {
        return roomsID;
    }

    /**
     * Prints the rooms list only; roomsID does not appear.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("rooms", rooms)
                .toString();
    }
}
