/*
 * A CommonServerEvent with no fields; toString returns a fixed name, and the explicit constructor
 * does nothing.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class GameStartEvent extends CommonServerEvent{
    public GameStartEvent() {
    }

    @Override
    public String toString() {
        return "GameStartEvent";
    }
}
