/*
 * Moves the sam turn to a seat; the position and a nonce byte array are both set once at
 * construction.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The turn moves to a seat position.
 */
public class SamNextEvent extends SamEvent {

	private final int position;
	private final byte[] nonce;

	public SamNextEvent(int position, byte[] nonce) {
		this.position = position;
		this.nonce = nonce;
	}

	public int getPosition() {
		return position;
	}
}
