/*
 * Checks whether a set of card groups places every taken card, each in a different group. A group
 * holding two or more taken cards rejects the set at once, and an empty taken set accepts any
 * input.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Set;

public class AllTakenCardHasPhomSolutionPredicate implements Predicate<Set<PhomCards>> {

    private final Set<Card> takenCards;

    public AllTakenCardHasPhomSolutionPredicate(Set<Card> takenCards) {
        this.takenCards = takenCards;
    }

    @Override
    public boolean apply(Set<PhomCards> phomCards) {
        if (takenCards.isEmpty()) {
            return true;
        }

        Set<Card> cardsInPhomSolution = Sets.newHashSet();
        for (PhomCards cards : phomCards) {
            Set<Card> intersec = Sets.intersection(cards.getCards(), takenCards);
            if (intersec.size() > 1) {
                return false;
            }

            cardsInPhomSolution.addAll(intersec);
        }

        // Every intersection is a subset of takenCards, so equal sizes mean each taken card
        // appears somewhere; e.g. 2 taken cards with groups hitting 1 and 0 gives 1 ≠ 2, false.
        return cardsInPhomSolution.size() == takenCards.size();
    }
}
