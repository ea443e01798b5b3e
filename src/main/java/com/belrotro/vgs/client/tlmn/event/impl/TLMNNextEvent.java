/*
 * Moves the tien len turn to the seat at the given position.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

public class TLMNNextEvent extends TLMNEvent {

    private final int position;

    public TLMNNextEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
