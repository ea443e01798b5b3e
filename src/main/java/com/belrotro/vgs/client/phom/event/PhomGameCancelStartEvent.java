/*
 * Carries no data; its toString returns a fixed class name.
 */
package com.belrotro.vgs.client.phom.event;

public class PhomGameCancelStartEvent extends PhomEvent {

	@Override
	public String toString() {
		return "PhomGameCancelStartEvent";
	}
}
