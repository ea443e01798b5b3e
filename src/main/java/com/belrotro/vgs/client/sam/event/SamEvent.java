/*
 * Empty base class through which every sam event is a ServerEvent.
 */
package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

public class SamEvent implements ServerEvent {

}
