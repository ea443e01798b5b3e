/*
 * Accepts a card group holding at most one taken card, or any group when no cards are taken; this
 * is the per-group form of the check in AllTakenCardHasPhomSolutionPredicate.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Set;

public class PhomContainAtMaxOneTakenCardPredicate implements Predicate<PhomCards> {
    private final Set<Card> takenCards;

    public PhomContainAtMaxOneTakenCardPredicate(Set<Card> takenCards) {
        this.takenCards = takenCards;
    }

    @Override
    public boolean apply(PhomCards cards) {
        return takenCards.isEmpty() || Sets.intersection(cards.getCards(), takenCards).size() < 2;
    }
}
