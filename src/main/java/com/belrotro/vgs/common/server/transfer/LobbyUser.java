/*
 * Lobby user whose name and money are fixed at construction, while the full name is set later.
 */
package com.belrotro.vgs.common.server.transfer;

/**
 * A user waiting in a game's lobby, who can be invited to a table.
 */
public class LobbyUser {
    private final String username;
    private final Long money;
    /**
     * Null until setFullname is called.
     */
    private String fullname;

    public LobbyUser(String username, Long money) {
        this.username = username;
        this.money = money;
    }

    public String getUsername() {
        return username;
    }

    public Long getMoney() {
        return money;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
