/*
 * Event carrying a list of cards, kept as the same list object that was passed in; toString uses
 * Guava's Objects.toStringHelper and prints it as BacayDealCardsEvent{cards=[...]}.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class BacayDealCardsEvent extends BacayEvent {

    private List<Card> cards;

    public BacayDealCardsEvent(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("cards", cards)
                .toString();
    }
}
