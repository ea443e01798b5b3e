/*
 * Carries the tien len seat position that gave up its turn, fixed at construction.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

public class TLMNGiveUpEvent extends TLMNEvent {

    private final int position;

    public TLMNGiveUpEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
