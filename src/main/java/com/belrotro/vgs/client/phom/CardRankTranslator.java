/*
 * Maps each of the thirteen card ranks to a fixed number and adds those numbers up over a list of
 * cards. The map is filled once when the class loads and is only read afterwards, so both static
 * methods work without setup.
 */
package com.belrotro.vgs.client.phom;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ACE = 1,
 * DEUCE = 2,
 * THREE = 3,
 * FOUR = 4,
 * FIVE = 5,
 * SIX = 6,
 * SEVEN = 7,
 * EIGHT = 8,
 * NINE = 9,
 * TEN = 10,
 * JACK = 11,
 * QUEEN = 12,
 * KING = 13;
 */
public class CardRankTranslator {
    /**
     * Raw map from Rank to Integer. For a rank without an entry, getRankValue throws
     * NullPointerException on unboxing.
     */
    private static final Map RANK_VALUE = new HashMap();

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
        RANK_VALUE.put(Rank.TEN, 10);
        RANK_VALUE.put(Rank.JACK, 11);
        RANK_VALUE.put(Rank.QUEEN, 12);
        RANK_VALUE.put(Rank.KING, 13);
    }

    public static int getRankValue(Rank rank) {
        return ((Integer) RANK_VALUE.get(rank)).intValue();
    }
    
    /**
     * Sums the values of every card. For example, Ace, Five and King give 1 + 5 + 13 = 19, and an
     * empty list gives 0.
     */
    public static int rank(List cards){
        int score = 0;
        for (Object o : cards) {
            Card card = (Card) o;
            score += getRankValue(card.getRank());
        }

        return score;
    }
}
