/*
 * Data-free event; toString returns a fixed name for logging.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

public class TLMNGameStartedEvent extends TLMNEvent {
    @Override
    public String toString() {
        return "TLMNGameStartedEvent";
    }
}
