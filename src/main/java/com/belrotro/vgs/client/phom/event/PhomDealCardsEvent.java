/*
 * Carries the dealt cards and the first player's position, set at construction. A phom list is
 * attached later through setPhoms and may remain null.
 */
package com.belrotro.vgs.client.phom.event;

import com.google.common.base.Objects;

import java.util.Collection;
import java.util.List;

public class PhomDealCardsEvent extends AbstractSequenceAwareEvent {

	private static final long serialVersionUID = 1L;

	private List phoms;
	private Collection cards;
	private int firstPlayerPosition;

	/**
	 * Leaves cards null and firstPlayerPosition at 0.
	 */
	public PhomDealCardsEvent() {
	}

	public PhomDealCardsEvent(Collection cards, int firstPlayerPosition) {
		this.cards = cards;
		this.firstPlayerPosition = firstPlayerPosition;
	}

	public Collection getCards() {
		return cards;
	}
	
	public int getFirstPlayerPosition() {
		return firstPlayerPosition;
	}
	
	public void setPhoms(List phoms) {
		this.phoms = phoms;
	}
	
	public List getPhoms() {
		return phoms;
	}

	/**
	 * Fields that are still unset print as null, e.g. phoms=null.
	 */
	public String toString() {
		return Objects.toStringHelper(this).add("cards", cards).add("first", firstPlayerPosition).
				add("phoms", phoms).toString();
	}

}
