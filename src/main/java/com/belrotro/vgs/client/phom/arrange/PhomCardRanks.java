/*
 * Maps each card rank to a number from ace as 1 to king as 13, and sums those numbers over a
 * collection of cards; PhomCards uses the sum as its rank score.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PhomCardRanks {
    private static final Map<Rank, Integer> RANK_ORDER = new HashMap<Rank, Integer>();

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

    public static int getRankOrder(final Rank r) {
        // The Integer from the map is unboxed, so a rank missing from the thirteen keys, or a null
        // rank, throws NullPointerException.
        return RANK_ORDER.get(r);
    }

    /**
     * An empty collection sums to 0; e.g. ace, five and king give 1 + 5 + 13 = 19.
     */
    public static int rank(Collection<Card> cards) {
        int r = 0;
        for (Card c : cards) {
            r += getRankOrder(c.getRank());
        }
        return r;
    }

}
