/*
 * Immutable pair of a sam seat position and the raw list of cards it threw; the list is held as
 * passed in.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

import java.util.List;

/**
 * Cards thrown from a seat position.
 */
public class SamThrowCardsEvent extends SamEvent {

	private final int position;
	private final List cards;

	public SamThrowCardsEvent(int position, List cards) {
		this.position = position;
		this.cards = cards;
	}

	public int getPosition() {
		return position;
	}

	public List getCards() {
		return cards;
	}
}
