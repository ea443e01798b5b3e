/*
 * Abstract base that makes its subclasses server events, adding no members of its own.
 */
package com.belrotro.vgs.client.lieng.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

public abstract class LiengEvent implements ServerEvent {

}
