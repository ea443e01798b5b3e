package com.belrotro.vgs.client.sam;

import com.belrotro.vgs.common.card.core.Rank;

import java.util.Comparator;

/**
 * The Class SamCardsOutComparator.
 */
public class SamCardsOutComparator implements Comparator {
	private static final SamCardComparator samCardComparator = new SamCardComparator();

	/**
	 * A positive result means current beats prev. Same types compare by highest rank; across
	 * types, only a quadro over a lone deuce and a lone deuce over a single give 1, their
	 * mirrored pairs give -1, and every other mix gives 0.
	 */
	public int compare(final SamCardsOut currentCollection, final SamCardsOut prevCollection) {
		int k = 0;

		/*
		 * Compare current and previous when they are the same type *.
		 */
		if (currentCollection.getType() == prevCollection.getType()) {
			// Straights of different lengths never beat each other.
			if (currentCollection.getType() == SamCardsOutType.STRAIGHT && currentCollection.size() != prevCollection.size()) {
				k = 0;
			} else {
				// For example, a couple of aces (14) against a couple of kings (13) gives 1.
				k = samCardComparator.compareRank(currentCollection.getHighestRank(), prevCollection.getHighestRank());
			}
		}
		/* Compare current and previous when they are different type *. */
		/*
		 * Quadro is greater.
		 */
		else if (currentCollection.getType() == SamCardsOutType.QUADRO && prevCollection.getType() == SamCardsOutType.HEO && prevCollection.getHighestRank() == Rank.DEUCE) {
			k = 1;
		}
		/*
		 * Heo is greater.
		 */
		else if (currentCollection.getType() == SamCardsOutType.HEO && prevCollection.getType() == SamCardsOutType.SINGLE) {
			k = 1;
		}
		else if (currentCollection.getType() == SamCardsOutType.SINGLE && prevCollection.getType() == SamCardsOutType.HEO) {
			k = -1;
		}
		else if (currentCollection.getType() == SamCardsOutType.HEO && currentCollection.getHighestRank() == Rank.DEUCE && prevCollection.getType() == SamCardsOutType.QUADRO) {
			k = -1;
		}
		return k;
	}

	@Override
	public int compare(final Object object1, final Object object2) {
		return compare((SamCardsOut) object1, (SamCardsOut) object2);
	}
}
