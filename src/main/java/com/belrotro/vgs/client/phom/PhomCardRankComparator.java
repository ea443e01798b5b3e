/*
 * Compares cards by the rank numbers from PhomCardRankTranslator, returning the second card's
 * number minus the first's. Sorting therefore puts King (13) before Ace (1); comparing Five with
 * Nine gives 9 - 5 = 4.
 */
package com.belrotro.vgs.client.phom;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Comparator;

/**
 * Compares two cards by their rank order, highest first.
 */
public class PhomCardRankComparator implements Comparator{
    public int compare(Object o1, Object o2) {
        return compare((Card) o1, (Card) o2);
    }

    public int compare(Card o1, Card o2) {
        Rank rank1 = o2.getRank();
        Rank rank2 = o1.getRank();
        int rankCompared = PhomCardRankTranslator.getRankOrder(rank1) - PhomCardRankTranslator.getRankOrder(rank2);
        return rankCompared;
    }
}
