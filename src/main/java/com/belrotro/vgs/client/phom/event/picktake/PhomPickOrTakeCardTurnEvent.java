/*
 * Tells the client which phom seat must now pick or take a card; canTake records whether taking is
 * allowed.
 */
package com.belrotro.vgs.client.phom.event.picktake;

import com.belrotro.vgs.client.phom.event.AbstractTurnEvent;

public class PhomPickOrTakeCardTurnEvent extends AbstractTurnEvent {

	private final int position;
	private final boolean canTake;

	public PhomPickOrTakeCardTurnEvent(int position, boolean canTake) {
		this.position = position;
		this.canTake = canTake;
	}

	public int getPosition() {
		return position;
	}
}
