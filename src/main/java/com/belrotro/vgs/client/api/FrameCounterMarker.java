/*
 * Empty marker interface; AbstractState implements it, so every subclass carries the marker.
 */
package com.belrotro.vgs.client.api;

public interface FrameCounterMarker {

}
