/*
 * Gives the phom throw turn to the seat at the given position.
 */
package com.belrotro.vgs.client.phom.event.throwcard;

import com.belrotro.vgs.client.phom.event.AbstractTurnEvent;

public class PhomThrowCardTurnEvent extends AbstractTurnEvent {

	private final int position;

	public PhomThrowCardTurnEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
