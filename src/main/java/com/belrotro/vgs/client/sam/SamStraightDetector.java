package com.belrotro.vgs.client.sam;

import com.google.common.collect.Lists;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Class SamStraightDetector.
 */
class SamStraightDetector {
	/**
	 * At most one card per rank is held. A repeated rank overwrites the entry, but put then
	 * returns false.
	 */
	private final Map cardsByRank = new HashMap();

	private final List sortedCards = new ArrayList();

	/**
	 * This counts every put, including rejected ones, and isSequence must find exactly this many.
	 */
	private int cardsSize;

	private Rank highestRank;

	private Rank rankA;

	private Rank rank2;

	private Rank rank3;

	private Rank rank4;

	private Rank rank5;

	private Rank rank6;

	private Rank rank7;

	private Rank rank8;

	private Rank rank9;

	private Rank rank10;

	private Rank rankJ;

	private Rank rankQ;

	private Rank rankK;

	/**
	 * Each instance serves one collection. isStraight changes highestRank, sortedCards and
	 * cardsSize, so it must be called only once.
	 */
	public SamStraightDetector() {
	}

	/**
	 * Put.
	 * 
	 * @param card
	 *            the card
	 * @return true, if successful
	 */
	public boolean put(final Card card) {
		boolean isOk = true;
		/* Store card. */
		cardsSize++;
		final Rank rank = card.getRank();
		cardsByRank.put(rank, card);

		/* Check rank occurance. */
		switch (rank) {
		case ACE:
			if (rankA == null) {
				rankA = rank;
			} else {
				isOk = false;
			}
			break;
		case DEUCE:
			if (rank2 == null) {
				rank2 = rank;
			} else {
				isOk = false;
			}
			break;
		case THREE:
			if (rank3 == null) {
				rank3 = rank;
			} else {
				isOk = false;
			}
			break;
		case FOUR:
			if (rank4 == null) {
				rank4 = rank;
			} else {
				isOk = false;
			}
			break;
		case FIVE:
			if (rank5 == null) {
				rank5 = rank;
			} else {
				isOk = false;
			}
			break;
		case SIX:
			if (rank6 == null) {
				rank6 = rank;
			} else {
				isOk = false;
			}
			break;
		case SEVEN:
			if (rank7 == null) {
				rank7 = rank;
			} else {
				isOk = false;
			}
			break;
		case EIGHT:
			if (rank8 == null) {
				rank8 = rank;
			} else {
				isOk = false;
			}
			break;
		case NINE:
			if (rank9 == null) {
				rank9 = rank;
			} else {
				isOk = false;
			}
			break;
		case TEN:
			if (rank10 == null) {
				rank10 = rank;
			} else {
				isOk = false;
			}
			break;
		case JACK:
			if (rankJ == null) {
				rankJ = rank;
			} else {
				isOk = false;
			}
			break;
		case QUEEN:
			if (rankQ == null) {
				rankQ = rank;
			} else {
				isOk = false;
			}
			break;
		case KING:
			if (rankK == null) {
				rankK = rank;
			} else {
				isOk = false;
			}
			break;
		// Any rank outside ace to king is rejected.
		default:
			isOk = false;
			break;
		}
		return isOk;
	}

	/**
	 * Gets the highest rank.
	 * 
	 * @return the highest rank
	 */
	public Rank getHighestRank() {
		return highestRank;
	}

	/**
	 * Returns true if the cards put so far form a straight. An ace counts
	 * either above the king or below the deuce, never alone.
	 * 
	 * @return true, if is straight
	 */
	public boolean isStraight() {
		boolean isStraight = false;
		boolean hasA       = rankA != null;

		if (hasA) {
			final boolean has2 = rank2 != null;
			final boolean hasK = rankK != null;

			if (hasK || has2) {
				if (hasK && has2) {
					// Impossibile: cannot exists both
					isStraight = false;
				} else { // exactly one
					// With the ace above the king, the ace is taken first as the highest card and
					// removed from the count. King downward must then cover the rest; for example,
					// Q K A gives cardsSize 2, K and Q are found, so the result is true.
					if (hasK) { // 2,A are missing
						final List seq_K = Arrays.asList(rankK, rankQ, rankJ, rank10, rank9, rank8, rank7, rank6, rank5);
						highestRank = rankA; // ace is the highest
						sortedCards.add(cardsByRank.get(highestRank));
						cardsSize--;
						isStraight = isSequence(seq_K);
					} else if (has2) {
						// With the ace below the deuce, the highest card is the first rank found
						// from ten down; for example, A 2 3 gives highest THREE, and 3 cards are
						// found.
						final List seq_2 = Arrays.asList(rank10, rank9, rank8, rank7, rank6, rank5, rank4, rank3, rank2, rankA);
						isStraight = isSequence(seq_2);
					}
				}
			}
		} else { // no A
			// Without an ace, the deuce sits below the three; for example, 2 3 4 is a straight
			// with highest FOUR.
			final List seq = Arrays.asList(rankK, rankQ, rankJ, rank10, rank9, rank8, rank7, rank6, rank5, rank4, rank3, rank2);
			isStraight = isSequence(seq);
		}
		return isStraight;
	}

	/**
	 * Gets the sorted cards.
	 * 
	 * @return the sorted cards
	 */
	public List getSortedCards() {
		// Cards are collected from highest down, so the reversed view lists the lowest first and
		// the high ace last.
		return Lists.reverse(sortedCards);
	}

	/**
	 * Checks if is sequence.
	 * 
	 * @param seq
	 *            the seq
	 * @return true, if is sequence
	 */
	private boolean isSequence(final List seq) {
		boolean isSequence = true;
		int found          = 0;
		Rank rankElt;

		final Iterator it = seq.iterator();
		// This loop is skipped when the ace-high branch has already set highestRank, so the ace is
		// not added twice.
		if (highestRank == null) {
			while (it.hasNext()) {
				rankElt = (Rank) it.next();
				if (rankElt != null) {
					highestRank = rankElt;
					sortedCards.add(cardsByRank.get(highestRank));
					found++;
					break;
				}
			}
		}
		while (it.hasNext()) {
			rankElt = (Rank) it.next();
			if (rankElt == null) {
				// Leading gaps are skipped. A gap after the first rank found ends the run, so any
				// hole leaves found below cardsSize.
				if (found == 0) { // to left offset
					continue;
				} else { // End of sequence.
					break;
				}
			}
			sortedCards.add(cardsByRank.get(rankElt));
			found++;
		}
		if (found != cardsSize) {
			isSequence = false;
		}
		return isSequence;
	}
}
