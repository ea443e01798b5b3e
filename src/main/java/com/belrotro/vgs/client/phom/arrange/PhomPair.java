/*
 * Pairs two cards with a PhomType. Equality ignores the type and the card order: another pair is
 * equal when its cards include both of this pair's cards.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PhomPair {
    private final PhomType type;
    private final List<Card> cards;

    public PhomPair(PhomType type, Card c1, Card c2) {
        this.type = type;
        cards = Arrays.asList(c1, c2);
    }

    public PhomType getType() {
        return type;
    }

    public Collection<Card> getCards() {
        return cards;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a PhomPair falls back to Object's identity equality.
        return (obj instanceof PhomPair) ?
            ((PhomPair) obj).cards.containsAll(cards) :
            super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Summing the two card hashes gives swapped pairs the same hash, matching the order-free
        // equals.
        return cards.get(0).hashCode() + cards.get(1).hashCode();
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("c", cards).toString();
    }
}
