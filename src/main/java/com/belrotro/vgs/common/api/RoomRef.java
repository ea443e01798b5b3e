/*
 * Reference to a room identified only by its int id. equals and hashCode both use just that id, so
 * any two refs with the same id match as map keys. toString prints id 5 as R(5).
 */
package com.belrotro.vgs.common.api;

public class RoomRef {
    private final int roomId;

    public RoomRef(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this ||
                (obj instanceof RoomRef && roomId == ((RoomRef) obj).roomId);
    }

    @Override
    public int hashCode() {
        return roomId;
    }

    @Override
        public String toString() {
        return "R(" + roomId + ")";
    }
}
