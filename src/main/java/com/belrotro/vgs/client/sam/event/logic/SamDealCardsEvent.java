/*
 * Sam deal event holding a raw card list.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

import java.util.Collections;
import java.util.List;

/**
 * The deal: the local player's cards, or none when the deal carries no cards.
 */
public class SamDealCardsEvent extends SamEvent {

	private final List cards;

	public SamDealCardsEvent() {
		// The no-argument form uses an empty list instead of null, so getCards never returns null
		// for it.
		this(Collections.emptyList());
	}

	public SamDealCardsEvent(List cards) {
		this.cards = cards;
	}

	public List getCards() {
		return cards;
	}
}
