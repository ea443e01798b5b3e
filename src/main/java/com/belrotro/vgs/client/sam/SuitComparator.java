/*
 * Orders suits by a fixed map: SPADES 1, CLUBS 2, DIAMONDS 3, HEARTS 4. compare returns the
 * difference between the two values.
 */
package com.belrotro.vgs.client.sam;

import com.google.common.base.Preconditions;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class SuitComparator.
 */
public class SuitComparator implements Comparator {
	/**
	 * Wrapped as unmodifiable, so any attempt to change it throws UnsupportedOperationException.
	 */
	public static final Map SUITS_INT_MAP;

	static {
		final Map suitsOrder = new HashMap(4);
		suitsOrder.put(Suit.SPADES, Integer.valueOf(1));
		suitsOrder.put(Suit.CLUBS, Integer.valueOf(2));
		suitsOrder.put(Suit.DIAMONDS, Integer.valueOf(3));
		suitsOrder.put(Suit.HEARTS, Integer.valueOf(4));
		SUITS_INT_MAP = Collections.unmodifiableMap(suitsOrder);
	}

	public int compare(final Suit suit1, final Suit suit2) {
		// A null suit throws IllegalArgumentException instead of failing later on unboxing.
		Preconditions.checkArgument(suit1 != null && suit2 != null);

		final int i = ((Integer) SUITS_INT_MAP.get(suit1)).intValue();
		final int j = ((Integer) SUITS_INT_MAP.get(suit2)).intValue();
		// For example, SPADES against HEARTS gives 1 - 4 = -3, so spades sort first.
		return i - j;
	}

	@Override
	public int compare(final Object object1, final Object object2) {
		// Raw entry point; anything that is not a Suit fails the cast.
		return compare((Suit) object1, (Suit) object2);
	}
}
