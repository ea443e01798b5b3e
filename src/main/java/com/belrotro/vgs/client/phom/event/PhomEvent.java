/*
 * Common base of these game events; it ties them into the client's server event type.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

public class PhomEvent implements ServerEvent {
	
}
