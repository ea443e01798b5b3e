/*
 * Gives a phom seat the turn to send cards, together with the cards it may send.
 */
package com.belrotro.vgs.client.phom.event.send;

import com.belrotro.vgs.client.phom.event.AbstractTurnEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.Collections;

public class PhomSendCardTurnEvent extends AbstractTurnEvent {

	private int position;
	/**
	 * Starts as an empty list, so readers can iterate before setCardsToSend runs; passing null to
	 * the setter replaces it with null.
	 */
	private Collection<Card> cardsToSend = Collections.emptyList();

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Collection<Card> getCardsToSend() {
		return cardsToSend;
	}

	public void setCardsToSend(Collection<Card> cardsToSend) {
		this.cardsToSend = cardsToSend;
	}
}
