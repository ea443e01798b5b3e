/*
 * Turns an untyped message into one ServerEvent, or into a raw List via v2Decode, and reports the
 * event class it produces.
 */
package com.belrotro.vgs.client.core.event.server;

import java.util.List;

/**
 * @param <T>
 */
public interface ServerEventDecoder<T> {
	ServerEvent decode(Object message);
	List v2Decode(Object message);
	Class getEventClass();
}
