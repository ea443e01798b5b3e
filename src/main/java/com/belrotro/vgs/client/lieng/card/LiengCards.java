/*
 * Holds one resolved hand: its category, the card that ranks it, the cards themselves and a point
 * mark. Only the points category sets the mark, and toString prints just the card list.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class LiengCards {

    private final LiengType type;
    private final Card highestCard;
    private final List<Card> cards;
    private final int mark;

    public LiengCards(LiengType type, Card highestCard, List<Card> cards) {
        // Mark defaults to -1 for categories that carry no point value.
        this(type, highestCard, cards, -1);
    }

    public LiengCards(LiengType type, Card highestCard, List<Card> cards, int mark) {
        this.type = type;
        this.highestCard = highestCard;
        this.cards = cards;
        this.mark = mark;
    }

    public List<Card> getCards() {
        return cards;
    }

    public LiengType getType() {
        return type;
    }

    public Card getHighestCard() {
        return highestCard;
    }

    public int getMark() {
        return mark;
    }

    @Override
    public String toString() {
        return cards.toString();
    }
}
