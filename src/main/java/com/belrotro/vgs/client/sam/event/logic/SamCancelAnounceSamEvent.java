/*
 * Mutable event naming the sam seat whose announcement is withdrawn; position stays zero until it
 * is set.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * A seat cancels its sam announcement.
 */
public class SamCancelAnounceSamEvent extends SamEvent {

	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
