package com.belrotro.vgs.client.sam;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Collection;

/**
 * The Class SamCardsOut.
 */
public class SamCardsOut {
	private final Collection cards;

	private final SamCardsOutType type;

	private final Rank highestRank;

	/**
	 * cards is kept as given, not copied. highestRank decides the order between two plays of the
	 * same type in SamCardsOutComparator.
	 */
	public SamCardsOut(final Collection cards, final SamCardsOutType type, final Rank highestRank) {
		this.cards = cards;
		this.type = type;
		this.highestRank = highestRank;
	}

	/**
	 * Size.
	 * 
	 * @return the int
	 */
	public int size() {
		return cards.size();
	}

	/**
	 * @return the highestRank
	 */
	public Rank getHighestRank() {
		return highestRank;
	}

	/**
	 * Gets the cards.
	 * 
	 * @return the cards
	 */
	public Collection getCards() {
		return cards;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public SamCardsOutType getType() {
		return type;
	}

	@Override
	public String toString() {
		// highestRank is not included in the output.
		return Objects.toStringHelper(this).add("cards", cards).add("type", type).toString();
	}
}
