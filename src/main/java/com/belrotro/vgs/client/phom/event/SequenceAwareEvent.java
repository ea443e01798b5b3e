/*
 * Lets an event expose an int sequence number to whoever consumes it.
 */
package com.belrotro.vgs.client.phom.event;

public interface SequenceAwareEvent {

	int getSequence();
}
