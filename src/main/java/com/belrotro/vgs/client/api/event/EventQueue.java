/*
 * Contract for a queue that producers fill one event at a time and consumers drain in batches.
 */
package com.belrotro.vgs.client.api.event;

import java.util.List;

public interface EventQueue {
	public void putEvent(Event event) throws InterruptedException;
	public void dispose();
	public List takeEvents();
}
