/*
 * Implements EventQueue over a bounded array blocking queue that holds up to 256 events. putEvent
 * blocks while the queue is full, and takeEvents drains everything currently queued into a new
 * list.
 */
package com.belrotro.vgs.client.api.event.queue;

import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class BlockingQueueBasedEventQueue implements EventQueue {

	private final BlockingQueue queue = new ArrayBlockingQueue<Event>(256);
	
	@Override
	public void putEvent(Event event) throws InterruptedException {
		queue.put(event);
	}

	@Override
	public List takeEvents() {
		// When nothing is queued, this returns the shared immutable empty list, so callers must
		// not add to the result in that case.
		if (queue.isEmpty()) {
			return Collections.emptyList();
		}else{
			java.util.LinkedList<Object> list = new java.util.LinkedList<Object>();
			// drainTo moves every element available at that moment; an event put after this call
			// waits for the next take.
			queue.drainTo(list);
			return list;
		}
		
	}

	@Override
	public void dispose() {

	}

}
