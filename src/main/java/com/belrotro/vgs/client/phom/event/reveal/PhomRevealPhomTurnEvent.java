/*
 * Hands the phom reveal turn to a seat; position reads zero until it is set.
 */
package com.belrotro.vgs.client.phom.event.reveal;

import com.belrotro.vgs.client.phom.event.AbstractTurnEvent;

public class PhomRevealPhomTurnEvent extends AbstractTurnEvent {

	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
