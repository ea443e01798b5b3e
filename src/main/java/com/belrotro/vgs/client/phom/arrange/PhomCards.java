/*
 * Holds one candidate group of cards together with its PhomType and the summed rank of its cards,
 * all fixed at construction. Equality and hashing look only at the card set, so two groups with
 * the same cards but different types count as equal inside sets. Groups of more than three cards
 * can be split further by delegating to their PhomType, while smaller groups stand alone.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collections;
import java.util.Set;

public class PhomCards {

    private final int rank;
    private final Set<Card> cards;
    private final PhomType phomType;

    public PhomCards(Set<Card> cards) {
        // The type comes from PhomType.findCompatible; if that yields null, the constructor below
        // rejects the cards with IllegalArgumentException.
        this(cards, PhomType.findCompatible(cards));
    }

    PhomCards(Set<Card> cards, PhomType phomType) {
        Preconditions.checkArgument(cards != null, "cards == null");
        Preconditions.checkArgument(phomType != null, "PhomType == null, cards: %s", cards);
        // unmodifiableSet wraps the caller's set rather than copying it, so later changes to that
        // set still show through, while the rank is summed only once, here.
        this.cards = Collections.unmodifiableSet(cards);
        this.phomType = phomType;
        this.rank = PhomCardRanks.rank(this.cards);
    }

    /**
     * Groups of three or fewer cards come back alone in a new set; larger ones go to their
     * PhomType together with the immutable and excluded card sets.
     */
    Set<PhomCards> buildAllPossibleNonIntersec(final Set<Card> immutableCards, final Set<Card> excludedCards) {
        return (!possibleReduce()) ?
            Sets.newHashSet(this) :
            phomType.buildAllPossibleNonInterec(this, immutableCards, excludedCards);
    }

    public Set<Card> getCards() {
        return cards;
    }

    public PhomType getPhomType() {
        return phomType;
    }

    public int size() {
        return cards.size();
    }

    public int rank() {
        return rank;
    }

    public boolean contains(Card card) {
        return cards.contains(card);
    }

    public boolean possibleReduce() {
        return (size() > 3);
    }

    /**
     * Guava's Sets.intersection returns a live view, so its size is computed from both sets each
     * time it is asked.
     */
    public Set<Card> intersec(PhomCards phom) {
        return Sets.intersection(this.cards, phom.cards);
    }

    @Override
    public String toString() {
        return cards.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof PhomCards)) {
            return false;
        }

        PhomCards other = (PhomCards) obj;
        return Objects.equal(this.cards, other.cards);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cards);
    }
}
