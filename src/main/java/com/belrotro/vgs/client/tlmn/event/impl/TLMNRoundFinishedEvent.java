/*
 * Data-free singleton event. The private constructor makes INSTANCE the only object, so listeners
 * can match it by identity.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

public class TLMNRoundFinishedEvent extends TLMNEvent {

    private TLMNRoundFinishedEvent() {
    }

    public static final TLMNRoundFinishedEvent INSTANCE = new TLMNRoundFinishedEvent();

    @Override
    public String toString() {
        // The label leaves out the TLMN prefix used by the class name.
        return "RoundFinishedEvent";
    }

}
