/*
 * Marker interface that ties turn events into the generic Event type.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.api.event.Event;

public interface PhomTurnEvent extends Event {

}
