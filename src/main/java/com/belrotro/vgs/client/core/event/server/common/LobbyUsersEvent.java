/*
 * A CommonServerEvent carrying a raw list given at construction and replaceable through
 * setLobbyUsers, with no copying or null check.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

public class LobbyUsersEvent extends CommonServerEvent{
    private List lobbyUsers;

    public LobbyUsersEvent(List lobbyUsers) {
        this.lobbyUsers = lobbyUsers;
    }
    public List getLobbyUsers() {
        return lobbyUsers;
    }

    public void setLobbyUsers(List lobbyUsers) {
        this.lobbyUsers = lobbyUsers;
    }
}
