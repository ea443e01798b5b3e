/*
 * Immutable event carrying one primitive room id, so the id can never be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class RoomRemoveEvent extends CommonServerEvent {
    private final int roomId;

    public RoomRemoveEvent(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }
}
