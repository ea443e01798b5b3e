/*
 * Carries no data and prints only its fixed class name.
 */
package com.belrotro.vgs.client.phom.event;

public class PhomGameStartedEvent extends PhomEvent {

	@Override
	public String toString() {
		return "PhomGameStartedEvent";
	}
}
