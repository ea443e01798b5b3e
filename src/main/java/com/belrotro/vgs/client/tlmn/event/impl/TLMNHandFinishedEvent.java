/*
 * Carries the player list sent when a tien len hand finishes; the list is stored and returned as
 * passed in.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

public class TLMNHandFinishedEvent extends TLMNEvent {

    private final List<CardGameUser> users;

    public TLMNHandFinishedEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
