/*
 * Adds nothing to Event. Its nested NullServerEvent has no fields, and because its constructor is
 * private it is only reachable through the shared INSTANCE.
 */
package com.belrotro.vgs.client.core.event.server;

import com.belrotro.vgs.client.api.event.Event;

public interface ServerEvent extends Event {

	class NullServerEvent implements ServerEvent {
		public static NullServerEvent INSTANCE = new NullServerEvent();

		private NullServerEvent() {

		}
	}
}
