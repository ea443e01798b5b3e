/*
 * Records one player taking a card from another. The taker's position, the position taken from and
 * the card are fixed at construction. An optional moved card, with its source and target
 * positions, and a phom list are attached afterwards through setters.
 */
package com.belrotro.vgs.client.phom.event.picktake;

import com.google.common.base.Objects;
import com.google.common.base.Objects.ToStringHelper;
import com.belrotro.vgs.client.phom.event.AbstractSequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class PhomTakeCardEvent extends AbstractSequenceAwareEvent {

	private static final long serialVersionUID = 1L;

	private final int takerPosition;
	private final int takenPosition;
	private final Card takenCard;

	/**
	 * Stays null unless setMoveCard is called; toString checks it to decide whether to print the
	 * move.
	 */
	private Card moveCard;
	/**
	 * moveFrom and moveTo stay 0 when no move is set.
	 */
	private int moveFrom;
	private int moveTo;

	private List phoms;

	public PhomTakeCardEvent(int takerPosition, int takenPosition, Card takenCard) {
		this.takerPosition = takerPosition;
		this.takenPosition = takenPosition;
		this.takenCard = takenCard;
	}

	public Card getMoveCard() {
		return moveCard;
	}

	public void setMoveCard(Card moveCard) {
		this.moveCard = moveCard;
	}

	public int getMoveFrom() {
		return moveFrom;
	}

	public void setMoveFrom(int moveFrom) {
		this.moveFrom = moveFrom;
	}

	public int getMoveTo() {
		return moveTo;
	}

	public void setMoveTo(int moveTo) {
		this.moveTo = moveTo;
	}

	public int getTakerPosition() {
		return takerPosition;
	}

	public int getTakenPosition() {
		return takenPosition;
	}

	public Card getTakenCard() {
		return takenCard;
	}
	
	public List getPhoms() {
		return phoms;
	}

	public void setPhoms(List phoms) {
		this.phoms = phoms;
	}

	/**
	 * Prints moveCard and moveFrom only when moveCard is set, and never prints moveTo or phoms,
	 * e.g. {taker=1, taken=0, card=..., move=..., from=2}.
	 */
	public String toString() {
		ToStringHelper toStringHelper = Objects.toStringHelper(this);
		toStringHelper.add("taker", takerPosition).add("taken", takenPosition).add("card", takenCard);
		if (moveCard != null) {
			toStringHelper.add("move", moveCard).add("from", moveFrom);
		}
		return toStringHelper.toString();
	}
}
