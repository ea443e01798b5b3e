/*
 * Immutable event pairing a seat position with the cards thrown from it. The list reference is
 * kept as given, so changes the caller makes later show through getCards.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

import java.util.List;

public class TLMNThrownCardsEvent extends TLMNEvent {

    /**
     * Plain int passed through unchecked; this class gives it no range.
     */
    private final int position;
    private final List cards;

    public TLMNThrownCardsEvent(int position, List cards) {
        this.position = position;
        this.cards = cards;
    }

    public int getPosition() {
        return position;
    }

    public List getCards() {
        return cards;
    }

    @Override
    public String toString() {
        // Prints both fields, so the full card list appears in logs.
        return Objects.toStringHelper(this)
                .add("position", position)
                .add("cards", cards)
                .toString();
    }
}
