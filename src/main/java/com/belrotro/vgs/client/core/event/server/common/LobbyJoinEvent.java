/*
 * A CommonServerEvent with no fields, whose toString returns a fixed name.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class LobbyJoinEvent extends CommonServerEvent {
    @Override
    public String toString() {
        return "LobbyJoinEvent";
    }
}
