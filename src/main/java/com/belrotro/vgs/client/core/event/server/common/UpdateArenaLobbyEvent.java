/*
 * Server event that wraps a JoinArenaLobbyEvent supplied after construction through the setter, so
 * its contents can be reused for an update.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class UpdateArenaLobbyEvent extends CommonServerEvent {
    JoinArenaLobbyEvent joinArenaLobbyEvent;

    public JoinArenaLobbyEvent getJoinArenaLobbyEvent() {
        return joinArenaLobbyEvent;
    }

    public void setJoinArenaLobbyEvent(JoinArenaLobbyEvent joinArenaLobbyEvent) {
        this.joinArenaLobbyEvent = joinArenaLobbyEvent;
    }


    @Override
    public String toString() {
        // Prefixes the wrapped event's text with "Update"; calling this before
        // setJoinArenaLobbyEvent throws NullPointerException.
        return "Update"+joinArenaLobbyEvent.toString();
    }
}
