/*
 * Carries the seated players for a restarted tien len game; the list reference is kept and
 * returned unchanged.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

public class TLMNRestartGameEvent extends TLMNEvent {

    private final List<CardGameUser> users;

    public TLMNRestartGameEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
