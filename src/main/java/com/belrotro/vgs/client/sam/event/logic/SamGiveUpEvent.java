/*
 * Carries the position of the sam seat that passed, fixed when the event is built.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * A seat passes its turn.
 */
public class SamGiveUpEvent extends SamEvent {

	private final int position;

	public SamGiveUpEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
