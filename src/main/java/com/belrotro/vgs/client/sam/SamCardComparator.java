/*
 * Orders cards by rank alone, using a fixed table where THREE is lowest (3), ACE is 14 and DEUCE
 * is highest (15). Suits play no part, so two cards of equal rank compare as 0.
 */
package com.belrotro.vgs.client.sam;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class SamCardComparator.
 */
public class SamCardComparator implements Comparator {
	/**
	 * Holds all thirteen ranks; a rank missing from it would make get return null and fail when
	 * unboxed.
	 */
	private static final Map<Rank, Integer> rankOrder = new HashMap<Rank, Integer>(13);

	static {
		rankOrder.put(Rank.THREE, 3);
		rankOrder.put(Rank.FOUR, 4);
		rankOrder.put(Rank.FIVE, 5);
		rankOrder.put(Rank.SIX, 6);
		rankOrder.put(Rank.SEVEN, 7);
		rankOrder.put(Rank.EIGHT, 8);
		rankOrder.put(Rank.NINE, 9);
		rankOrder.put(Rank.TEN, 10);
		rankOrder.put(Rank.JACK, 11);
		rankOrder.put(Rank.QUEEN, 12);
		rankOrder.put(Rank.KING, 13);
		rankOrder.put(Rank.ACE, 14);
		rankOrder.put(Rank.DEUCE, 15);
	}

	@Override
	public int compare(final Object object1, final Object object2) {
		// Raw Comparator entry point; anything that is not a Card fails the cast.
		return compare((Card) object1, (Card) object2);
	}

	public int compare(final Card card1, final Card card2) {
		int rank1 = rankOrder.get(card1.getRank()).intValue();
		int rank2 = rankOrder.get(card2.getRank()).intValue();
		// For example, ACE against DEUCE gives 14 - 15 = -1, so deuces sort after aces.
		return rank1 - rank2;
	}

	public int compareRank(final Rank rank1, final Rank rank2) {
		// Same ordering on bare ranks; SamCardsOutComparator uses it to compare the highest ranks
		// of two plays.
		return rankOrder.get(rank1).intValue() - rankOrder.get(rank2).intValue();
	}
}
