/*
 * Sam event with no payload; toString returns a fixed name.
 */
package com.belrotro.vgs.client.sam.event;

public class SamGameStartedEvent extends SamEvent {
	@Override
	public String toString() {
		return "SamGameStartedEvent";
	}
}
