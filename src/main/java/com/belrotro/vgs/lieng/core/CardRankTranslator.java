/*
 * Maps each card rank to two numbers: a point value used to score a hand, and an order used to
 * compare cards. rank adds up a hand's point values, keeps the last digit, and reports 10 in place
 * of 0.
 */
package com.belrotro.vgs.lieng.core;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardRankTranslator {

    private static final Map RANK_VALUE = new HashMap();

    /**
     * Only ACE through NINE have an order, and ACE at 10 sits above NINE; TEN and the face cards
     * have no entry.
     */
    private static final Map RANK_ORDER = new HashMap();

    static {
        RANK_VALUE.put(Rank.ACE, 1);
        RANK_VALUE.put(Rank.DEUCE, 2);
        RANK_VALUE.put(Rank.THREE, 3);
        RANK_VALUE.put(Rank.FOUR, 4);
        RANK_VALUE.put(Rank.FIVE, 5);
        RANK_VALUE.put(Rank.SIX, 6);
        RANK_VALUE.put(Rank.SEVEN, 7);
        RANK_VALUE.put(Rank.EIGHT, 8);
        RANK_VALUE.put(Rank.NINE, 9);
        RANK_VALUE.put(Rank.TEN, 0);
        RANK_VALUE.put(Rank.JACK, 0);
        RANK_VALUE.put(Rank.QUEEN, 0);
        RANK_VALUE.put(Rank.KING, 0);
    }

    static {
        RANK_ORDER.put(Rank.ACE, 10);
        RANK_ORDER.put(Rank.DEUCE, 2);
        RANK_ORDER.put(Rank.THREE, 3);
        RANK_ORDER.put(Rank.FOUR, 4);
        RANK_ORDER.put(Rank.FIVE, 5);
        RANK_ORDER.put(Rank.SIX, 6);
        RANK_ORDER.put(Rank.SEVEN, 7);
        RANK_ORDER.put(Rank.EIGHT, 8);
        RANK_ORDER.put(Rank.NINE, 9);
    }

    public static int getRankOrder(Rank rank) {
        return (int) RANK_ORDER.get(rank);
    }

    public static int getRankValue(Rank rank) {
        return (int) RANK_VALUE.get(rank);
    }

    /**
     * Example: ACE, FIVE, KING add up to 6 and give 6. NINE, ACE, TEN add up to 10, which wraps to
     * 0 and is reported as 10. An empty list also gives 10.
     */
    public static int rank(List cards) {
        int sum = 0;
        for (Card card : (List<Card>) cards) {
            sum += getRankValue(card.getRank());
        }
        sum %= 10;
        return sum == 0 ?  10 : sum;
    }
}
