/*
 * Maps card ranks to integer orders for rank checks. THREE is 3 up to ACE at 14, but DEUCE is 20
 * rather than 15, so MAX_RANK matches only deuces and MIN_RANK matches only threes.
 */
package com.belrotro.vgs.client.sam;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.HashMap;
import java.util.Map;

public class SamCardRankTranslator {
	/**
	 * Raw map from Rank to Integer, filled once when the class loads.
	 */
	private static final Map RANK_ORDER;
	public static final int MIN_RANK = 3;
	public static final int MAX_RANK = 20;

	static {
		RANK_ORDER = new HashMap();
		RANK_ORDER.put(Rank.THREE, Integer.valueOf(3));
		RANK_ORDER.put(Rank.FOUR, Integer.valueOf(4));
		RANK_ORDER.put(Rank.FIVE, Integer.valueOf(5));
		RANK_ORDER.put(Rank.SIX, Integer.valueOf(6));
		RANK_ORDER.put(Rank.SEVEN, Integer.valueOf(7));
		RANK_ORDER.put(Rank.EIGHT, Integer.valueOf(8));
		RANK_ORDER.put(Rank.NINE, Integer.valueOf(9));
		RANK_ORDER.put(Rank.TEN, Integer.valueOf(10));
		RANK_ORDER.put(Rank.JACK, Integer.valueOf(11));
		RANK_ORDER.put(Rank.QUEEN, Integer.valueOf(12));
		RANK_ORDER.put(Rank.KING, Integer.valueOf(13));
		RANK_ORDER.put(Rank.ACE, Integer.valueOf(14));
		RANK_ORDER.put(Rank.DEUCE, Integer.valueOf(20));
	}

	/**
	 * Returns the shared map itself, so writes through it change the results of every instance.
	 */
	public static Map getRankOrder() {
		return RANK_ORDER;
	}

	public int getRankOrder(final Card card) {
		// A rank with no entry would give null here and fail when unboxed.
		return ((Integer) RANK_ORDER.get(card.getRank())).intValue();
	}

	public boolean isMaxRank(final Card c) {
		// Only DEUCE maps to 20, so this is true for deuces alone.
		return getRankOrder(c) == MAX_RANK;
	}

	public boolean isMinRank(final Card c) {
		// Only THREE maps to 3, so this is true for threes alone.
		return getRankOrder(c) == MIN_RANK;
	}
}
