/*
 * Implements ServerEvent directly rather than through CommonServerEvent. It holds one raw list
 * that either constructor or the setter can supply.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

public class GameLeaderBoardEvent implements ServerEvent{
    // list GameBoardUser
    List gameBoardUsers;

    /**
     * Leaves the list null until setGameBoardUsers is called.
     */
    public GameLeaderBoardEvent(){}

    public GameLeaderBoardEvent(List gameBoardUsers) {
        this.gameBoardUsers = gameBoardUsers;
    }

    public List getGameBoardUsers() {
        return gameBoardUsers;
    }

    public void setGameBoardUsers(List gameBoardUsers) {
        this.gameBoardUsers = gameBoardUsers;
    }
}
