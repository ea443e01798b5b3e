/*
 * Server event delivering an untyped list of room groups; the no-argument constructor leaves the
 * list null, so callers of getRoomGroups must handle null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.List;

public class RoomsReceiveEvent extends CommonServerEvent {
    /**
     * The element type is not declared, and the list passed in is kept as the same reference
     * rather than copied.
     */
    private final List roomGroups;

    public RoomsReceiveEvent() {
        this.roomGroups = null;
    }

    public RoomsReceiveEvent(List roomGroups) {
        this.roomGroups = roomGroups;
    }

    public List getRoomGroups() {
        return this.roomGroups;
    }

    public String toString() {
        return Objects.toStringHelper(this)
                .add("rooms", this.roomGroups)
                .toString();
    }
}
