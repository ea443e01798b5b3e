/*
 * Server event carrying an untyped list of room groups given at construction; unlike the receive
 * event it has only the list-taking constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.List;

public class RoomsUpdateEvent extends CommonServerEvent {
    private final List roomGroups;

    public RoomsUpdateEvent(List roomGroups) {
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
