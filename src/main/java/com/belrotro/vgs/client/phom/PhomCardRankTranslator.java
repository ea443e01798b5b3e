/*
 * Maps each rank to a position from Ace as 1 to King as 13 and sums those positions over a
 * collection of cards. PhomCardRankComparator, and through it PhomCardComparator.sort, use these
 * numbers to order cards and measure rank gaps.
 */
package com.belrotro.vgs.client.phom;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PhomCardRankTranslator {
    private static final Map RANK_ORDER = new HashMap();

    static {
        RANK_ORDER.put(Rank.ACE, 1);
        RANK_ORDER.put(Rank.DEUCE, 2);
        RANK_ORDER.put(Rank.THREE, 3);
        RANK_ORDER.put(Rank.FOUR, 4);
        RANK_ORDER.put(Rank.FIVE, 5);
        RANK_ORDER.put(Rank.SIX, 6);
        RANK_ORDER.put(Rank.SEVEN, 7);
        RANK_ORDER.put(Rank.EIGHT, 8);
        RANK_ORDER.put(Rank.NINE, 9);
        RANK_ORDER.put(Rank.TEN, 10);
        RANK_ORDER.put(Rank.JACK, 11);
        RANK_ORDER.put(Rank.QUEEN, 12);
        RANK_ORDER.put(Rank.KING, 13);
    }

    /**
     * For a rank the map does not hold, this throws NullPointerException on unboxing.
     */
    public static int getRankOrder(Rank rank) {
        return ((Integer) RANK_ORDER.get(rank)).intValue();
    }
    
    /**
     * Accepts any collection. For example, Seven, Eight and Nine sum to 24, and an empty
     * collection gives 0.
     */
    public static int rank(Collection cards){
        int score = 0;
        for (Object o : cards) {
            Card card = (Card) o;
            score += getRankOrder(card.getRank());
        }

        return score;
    }

}
