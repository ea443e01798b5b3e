/*
 * Orders suits spades < clubs < hearts < diamonds by subtracting fixed weights.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Suit;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class LiengSuitComparator implements Comparator<Suit> {

    private static final Map<Suit, Integer> suits = new HashMap<Suit, Integer>(4);

    static {
        suits.put(Suit.SPADES, 1);
        suits.put(Suit.CLUBS, 2);
        suits.put(Suit.HEARTS, 3);
        suits.put(Suit.DIAMONDS, 4);
    }

    public int compare(Suit s1, Suit s2) {
        // Example: hearts against clubs gives 3 - 2 = 1, so hearts ranks higher; the weights are
        // small enough that the subtraction cannot overflow.
        return suits.get(s1).intValue() - suits.get(s2).intValue();
    }
}
