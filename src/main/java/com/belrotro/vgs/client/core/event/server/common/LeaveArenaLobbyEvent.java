/*
 * A CommonServerEvent with no members, so its type alone tells it apart.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class LeaveArenaLobbyEvent extends CommonServerEvent {
}
