/*
 * Classifies a group of cards into a play shape. Each constant's isCompatible returns a
 * SamCardsOut holding the cards, the type and the highest rank, or null when the cards don't fit.
 * getSamCardsOut tries the types in CARDS_OUT_TYPES_DESC order and returns the first match, so
 * that order decides ties. For example, a lone deuce becomes HEO rather than SINGLE.
 */
package com.belrotro.vgs.client.sam;

import com.google.common.collect.Lists;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The Enum SamCardsOutType.
 */
public enum SamCardsOutType {
	GABAGE {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			// Matches nothing, so a group that fits no other type ends with a null result.
			return null;
		}
	},

	SINGLE {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			SamCardsOut cardsOut = null;
			if (input.size() == 1) {
				// Any one card qualifies; its own rank is the highest rank.
				cardsOut = new SamCardsOut(input, this, ((Card) input.iterator().next()).getRank());
				return cardsOut;
			}
			return cardsOut;
		}
	},

	HEO {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			SamCardsOut cardsOut = null;
			if (input.size() == 1) {
				// Only a lone deuce is HEO; any other lone card falls through to SINGLE.
				if (((Card) input.iterator().next()).getRank() == Rank.DEUCE) {
					cardsOut = new SamCardsOut(input, this, ((Card) input.iterator().next()).getRank());
					return cardsOut;
				}
			}
			return cardsOut;
		}
	},

	COUPLE {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			SamCardsOut cardsOut = null;
			if (input.size() == 2) {
				// Size is checked first, so isSameRank never sees an empty collection.
				if (SamCardsOutType.isSameRank(input)) {
					cardsOut = new SamCardsOut(input, this, ((Card) input.iterator().next()).getRank());
					return cardsOut;
				}
			}
			return cardsOut;
		}
	},

	TRIPLE {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			SamCardsOut cardsOut = null;
			if (input.size() == 3) {
				if (SamCardsOutType.isSameRank(input)) {
					cardsOut = new SamCardsOut(input, this, ((Card) input.iterator().next()).getRank());
					return cardsOut;
				}
			}
			return cardsOut;
		}
	},

	QUADRO {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			SamCardsOut cardsOut = null;
			if (input.size() == 4) {
				if (SamCardsOutType.isSameRank(input)) {
					cardsOut = new SamCardsOut(input, this, ((Card) input.iterator().next()).getRank());
					return cardsOut;
				}
			}
			return cardsOut;
		}
	},

	STRAIGHT {
		@Override
		public SamCardsOut isCompatible(final Collection input) {
			SamCardsOut cardsOut    = null;
			SamStraightDetector sfd = null;
			// A straight needs at least three cards.
			if (input.size() > 2) {
				sfd = new SamStraightDetector();
				for (final Iterator it = input.iterator(); it.hasNext();) {
					// The detector rejects a repeated rank, so the scan stops at the first
					// duplicate.
					if (!sfd.put((Card) it.next())) {
						return cardsOut; // not a straight
					}
				}
				if (sfd.isStraight()) {
					// The result holds the detector's rank-ordered cards, not the input order, and
					// takes its highest rank from the detector.
					cardsOut = new SamCardsOut(sfd.getSortedCards(), this, sfd.getHighestRank());
					return cardsOut;
				}
			}
			return cardsOut;
		}
	};

	/**
	 * Tried in this order. A lone deuce fails STRAIGHT, QUADRO and TRIPLE on size and then matches
	 * HEO before SINGLE is reached.
	 */
	public static final List CARDS_OUT_TYPES_DESC = Collections
			.unmodifiableList(Lists.newArrayList(SamCardsOutType.STRAIGHT, SamCardsOutType.QUADRO, SamCardsOutType.TRIPLE, SamCardsOutType.HEO, SamCardsOutType.COUPLE, SamCardsOutType.SINGLE,
					SamCardsOutType.GABAGE));

	/**
	 * Gets the card compatible hand out type.
	 * 
	 * @param collection
	 *            the collection
	 * @return the hand out type
	 */
	public static SamCardsOut getSamCardsOut(final Collection collection) {
		SamCardsOut cardsOut = null;

		// Null or empty input returns null before any type is tried.
		if ((collection == null) || collection.isEmpty()) {
			return cardsOut;
		}
		for (final Iterator it = CARDS_OUT_TYPES_DESC.iterator(); it.hasNext();) {
			// Returns at the first type that accepts the cards.
			cardsOut = ((SamCardsOutType) it.next()).isCompatible(collection);
			if (cardsOut != null) {
				return cardsOut;
			}
		}
		// Reached only when GABAGE, the last type, returns null, so the result is null.
		return cardsOut;
	}

	/**
	 * Checks if is same rank.
	 * 
	 * @param cards
	 *            the cards
	 * @return true, if is same rank
	 */
	private static boolean isSameRank(final Collection cards) {
		// Precondition: the collection is not empty, because the first next() would throw
		// otherwise. The callers only pass groups of two to four cards.
		final Iterator it = cards.iterator();
		final Rank first = ((Card) it.next()).getRank();
		while (it.hasNext()) {
			// Enum ranks can safely be compared by identity.
			if (((Card) it.next()).getRank() != first) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if is compatible.
	 * 
	 * @param handDesc
	 *            the hand desc
	 * @return the hand out
	 */
	public abstract SamCardsOut isCompatible(Collection handDesc);
}
