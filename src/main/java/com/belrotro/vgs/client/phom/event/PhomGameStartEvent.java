/*
 * Data-free event whose toString returns its fixed class name.
 */
package com.belrotro.vgs.client.phom.event;

public class PhomGameStartEvent extends PhomEvent {

	@Override
	public String toString() {
		return "PhomGameStartEvent";
	}
}
