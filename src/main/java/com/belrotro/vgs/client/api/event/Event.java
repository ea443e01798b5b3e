/*
 * Marker interface for queued events; extends Serializable and declares no methods.
 */
package com.belrotro.vgs.client.api.event;

import java.io.Serializable;

public interface Event extends Serializable{
}
