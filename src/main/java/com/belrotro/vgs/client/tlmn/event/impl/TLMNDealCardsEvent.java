/*
 * Tien len deal event holding a raw card list.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

import java.util.List;

public class TLMNDealCardsEvent extends TLMNEvent {

    private final List cards;

    public TLMNDealCardsEvent(List cards) {
        this.cards = cards;
    }

    public TLMNDealCardsEvent() {
        // The no-argument form leaves cards null, so readers must check it before use.
        this(null);
    }

    public List getCards() {
        return cards;
    }
}
