/*
 * Mutable server event holding an untyped topup history list that is filled through setTopups
 * after construction; it implements ServerEvent directly instead of extending CommonServerEvent.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

public class TopupHistoryEvent implements ServerEvent{
    /**
     * This stays null until setTopups is called, and getTopups returns it as is.
     */
    private List topups;
    public void setTopups(List topups) {
        this.topups = topups;
    }

    public List getTopups() {
        return topups;
    }
    @Override
    public String toString(){
        return Objects.toStringHelper(this)
                .add("topupHisotry", topups)
                .toString();
    }
}
