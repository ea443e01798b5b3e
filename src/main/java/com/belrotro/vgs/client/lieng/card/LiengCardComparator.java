/*
 * Orders cards by rank using the supplied rank comparator, and only when ranks are equal does it
 * fall back to the supplied suit comparator.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Comparator;

public class LiengCardComparator implements Comparator<Card> {

    private final Comparator<Rank> rankComparator;
    private final Comparator<Suit> suitComparator;

    public LiengCardComparator(Comparator<Rank> rankComparator, Comparator<Suit> suitComparator) {
        this.rankComparator = rankComparator;
        this.suitComparator = suitComparator;
    }

    public int compare(Card c1, Card c2) {
        int compare = rankComparator.compare(c1.getRank(), c2.getRank());
        if (compare != 0) {
            return compare;
        }
        compare = suitComparator.compare(c1.getSuit(), c2.getSuit());
        if (compare != 0) {
            return compare;
        }
        // Same rank and same suit under both comparators, so the cards count as equal.
        return 0;
    }
}
