/*
 * A seat's pick of a card in phom, sequenced through its parent class. The position and the card
 * are fixed at construction, while the phom list is attached afterwards.
 */
package com.belrotro.vgs.client.phom.event.picktake;

import com.belrotro.vgs.client.phom.event.AbstractSequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class PhomPickCardEvent extends AbstractSequenceAwareEvent {

	private final int position;
	private final Card card;
	/**
	 * Null until setPhoms is called.
	 */
	private List phoms;

	public PhomPickCardEvent(int position, Card card) {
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
