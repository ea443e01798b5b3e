/*
 * Gives an event a mutable sequence number that is read through SequenceAwareEvent.
 */
package com.belrotro.vgs.client.phom.event;

public class AbstractSequenceAwareEvent extends PhomEvent implements SequenceAwareEvent {

	/**
	 * Stays at -1 until setSequence is called.
	 */
	private int sequence = -1;

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	@Override
	public int getSequence() {
		return sequence;
	}
}
