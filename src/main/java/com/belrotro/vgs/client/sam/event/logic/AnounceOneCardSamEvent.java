/*
 * Carries the position of the sam seat left with a single card, with a nonce byte array stored
 * alongside it.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * A seat has one card left after its throw.
 */
public class AnounceOneCardSamEvent extends SamEvent {

	private final int position;
	private final byte[] nonce;

	public AnounceOneCardSamEvent(int position, byte[] nonce) {
		this.position = position;
		this.nonce = nonce;
	}

	public int getPosition() {
		return position;
	}
}
