/*
 * A seat's thrown card in phom, sequenced through its parent class. The seat and the card are
 * fixed when the event is built, and the phom list is attached later.
 */
package com.belrotro.vgs.client.phom.event.throwcard;

import com.belrotro.vgs.client.phom.event.AbstractSequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class PhomThrowCardEvent extends AbstractSequenceAwareEvent {

	private final int position;
	private final Card card;
	/**
	 * Null until setPhoms runs.
	 */
	private List phoms;

	public PhomThrowCardEvent(int position, Card card) {
		this.position = position;
		this.card = card;
	}

	public int getPosition() {
		return position;
	}

	public Card getCard() {
		return card;
	}

	public List getPhoms() {
		return phoms;
	}

	public void setPhoms(List phoms) {
		this.phoms = phoms;
	}
}
