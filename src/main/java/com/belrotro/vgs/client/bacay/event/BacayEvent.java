/*
 * Abstract base that ties Bacay events to server events; it adds no members.
 */
package com.belrotro.vgs.client.bacay.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

public abstract class BacayEvent implements ServerEvent {

}
