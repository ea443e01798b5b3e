/*
 * Implements ServerEvent directly, outside the CommonServerEvent hierarchy. It holds one raw list
 * given either at construction or through the setter.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

public class GoldLeaderBoardEvent implements ServerEvent{

    List goldBoardUsers;
    /**
     * Leaves the list null until setGoldBoardUsers is called.
     */
    public GoldLeaderBoardEvent() {

    }
    public GoldLeaderBoardEvent(List goldBoardUsers) {
        this.goldBoardUsers = goldBoardUsers;
    }

    public List getGoldBoardUsers() {
        return goldBoardUsers;
    }

    public void setGoldBoardUsers(List goldBoardUsers) {
        this.goldBoardUsers = goldBoardUsers;
    }
}
