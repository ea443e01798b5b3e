/*
 * Empty base type for the game's server-side events, adding no members to ServerEvent; subclasses
 * carry each event's data.
 */
package com.belrotro.vgs.client.tlmn.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

public class TLMNEvent implements ServerEvent {
}
