/*
 * Immutable event carrying one boxed table position, which stays null if null was passed.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class NewRoomOwnerEvent extends CommonServerEvent {
    private final Integer pos;

    public NewRoomOwnerEvent(Integer pos) {
        this.pos = pos;
    }

    public Integer getPos() {
        return pos;
    }
}
