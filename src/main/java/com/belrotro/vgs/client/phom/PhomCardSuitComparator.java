/*
 * Orders cards by suit using a fixed, unmodifiable table of Spades 1, Clubs 2, Diamonds 3 and
 * Hearts 4, so an ascending sort puts Spades first.
 */
package com.belrotro.vgs.client.phom;

import com.google.common.base.Preconditions;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PhomCardSuitComparator implements Comparator{
    public static final Map SUITS_INT_MAP;

    public int compare(Object o1, Object o2) {
        return compare((Card)o1, (Card)o2);
    }

    public int compare(Card card1, Card card2) {
        // A null card fails here with IllegalArgumentException rather than later during the map
        // lookup.
        Preconditions.checkArgument(card1 != null && card2 != null);
        // Returns the difference of suit numbers; for example, Clubs against Hearts gives 2 - 4 =
        // -2. PhomCardComparator.sort only checks whether it is zero.
        int result = ((Integer)SUITS_INT_MAP.get(card1.getSuit())).intValue()
                - ((Integer)SUITS_INT_MAP.get(card2.getSuit())).intValue();
        return result;
    }

    static
    {
        Map vals = new HashMap(4);

        vals.put(Suit.SPADES, Integer.valueOf(1));
        vals.put(Suit.CLUBS, Integer.valueOf(2));
        vals.put(Suit.DIAMONDS, Integer.valueOf(3));
        vals.put(Suit.HEARTS, Integer.valueOf(4));

        SUITS_INT_MAP = Collections.unmodifiableMap(vals);
    }
}
