/*
 * Wraps a played group of cards with its play type, keeping the card list read-only and offering
 * the lookups that ranking code needs: the highest card through TLUtils, the lowest card by rank
 * order, and overlap with another card collection. Equality and hash depend on the card list
 * alone, so two plays holding the same cards in the same order are equal whatever type each was
 * given. The natural ordering compares only the ranks of the lowest cards.
 */
package com.belrotro.vgs.card.tienlen;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CardsOut implements Comparable<CardsOut> {
    private static final TLCardRankTranslator CARD_RANK_TRANSLATOR = new TLCardRankTranslator();

    private final List<Card> cards;
    private final CardsOutType cardsOutType;

    /**
     * The type is derived from the cards through CardsOutType.type.
     */
    public CardsOut(List<Card> cards) {
        this(cards, CardsOutType.type(cards));
    }

    public CardsOut(List<Card> cards, CardsOutType cardsOutType) {
        // This is an unmodifiable view, not a copy, so later changes to the caller's list show
        // through.
        this.cards = Collections.unmodifiableList(cards);
        this.cardsOutType = cardsOutType;
    }

    /**
     * Returns true on the first shared card by list contains, so the result relies on Card
     * equality; an empty argument gives false.
     */
    public boolean isOverlap(Collection<Card> cards) {
        for (Card card : cards) {
            if (this.cards.contains(card)) {
                return true;
            }
        }
        return false;
    }

    public CardsOutType getCardsOutType() {
        return cardsOutType;
    }

    public List<Card> getCards() {
        return cards;
    }

    public int size() {
        return cards.size();
    }

    public Card getHighestCard() {
        return TLUtils.getHighestCard(cards);
    }

    /**
     * A linear scan that replaces min only on a strictly lower rank order, so among tied ranks the
     * earlier card is kept; an empty list throws IndexOutOfBoundsException at get(0).
     */
    public Card getMinCard() {
        Card min = cards.get(0);
        for (Card card : cards) {
            min = CARD_RANK_TRANSLATOR.getRankOrder(card) < CARD_RANK_TRANSLATOR.getRankOrder(min) ? card : min;
        }
        return min;
    }

    @Override
    public boolean equals(Object o) {
        return (o == this) ||
                (o instanceof CardsOut) && this.cards.equals(((CardsOut) o).cards);
    }

    @Override
    public int hashCode() {
        return cards.hashCode();
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("cards", cards)
                .add("type", cardsOutType)
                .toString();
    }

    @Override
    public int compareTo(CardsOut o) {
        // This is a difference of rank orders: lowest FOUR (4) against lowest SIX (6) gives -2.
        // Suit and type are ignored, so it can return 0 while equals is false.
        return CARD_RANK_TRANSLATOR.getRankOrder(getMinCard()) - CARD_RANK_TRANSLATOR.getRankOrder(o.getMinCard());
    }
}
