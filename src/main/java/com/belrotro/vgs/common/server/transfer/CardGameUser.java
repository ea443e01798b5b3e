/*
 * Holds a card player's hand and card count on top of the name and position from GameUser. The
 * hand is a raw List and may be unset.
 */
package com.belrotro.vgs.common.server.transfer;

import com.google.common.base.Objects;

import java.util.List;

public class CardGameUser extends GameUser {
	private List cardsList;
	private Integer numOfCards;

	/**
	 * Tells an unset hand (null) from an empty one; an empty list still returns true.
	 */
	public boolean isCardsListSet() {
		return (this.cardsList != null);
	}

	public Integer getNumOfCards() {
		return numOfCards;
	}

	public void setNumOfCards(Integer numOfCards) {
		this.numOfCards = numOfCards;
	}

	public List getCardsList() {
		return cardsList;
	}

	public void setCardsList(List cardsList) {
		this.cardsList = cardsList;
	}

	@Override
	public String toString() {
		// omitNullValues drops any field that is null, so an unset hand prints no cards entry.
		return Objects.toStringHelper(this)
			.add("name", getPlayerName())
			.add("position", getPosition())
			.add("cards", this.cardsList)
			.omitNullValues()
			.toString();
	}
}
