/*
 * Implements EventQueue with a list capped at 256 events and guarded by one reentrant lock.
 * putEvent waits on the notFull condition while the list holds 256 events. takeEvents copies every
 * queued event into a new list, clears the shared list and signals one waiting producer.
 */
package com.belrotro.vgs.client.api.event.queue;

import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockBasedEventQueue implements EventQueue {
	private final Lock lock = new ReentrantLock();
	private final Condition notFull = lock.newCondition();
	private final ArrayList queue = new ArrayList(256);
	
	@Override
	public void putEvent(Event event) throws InterruptedException {
		lock.lock();
		try {
			// This is a loop rather than an if: a woken producer rechecks the size, because
			// another producer may have filled the freed slot first.
			while(isFull()){
				notFull.await();
			}
			queue.add(event);
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * The 256 here must match the cap that the initial capacity of the list suggests; the list
	 * itself never refuses an add.
	 */
	private boolean isFull(){
		return queue.size() == 256;
	}
	
	private boolean isEmpty(){
		return queue.size() == 0;
	}

	@Override
	public List takeEvents() {
		lock.lock();
		try {
			if (isEmpty()) {
				notFull.signal();
				return Collections.emptyList();
			}else{
				java.util.LinkedList eventArray = new java.util.LinkedList();
				// The events are copied before clearing, so the caller keeps its batch while the
				// shared list is reused.
				eventArray.addAll(queue);
				queue.clear();
				// Only one producer is woken; any others stay waiting until a later take signals
				// again.
				notFull.signal();
				return eventArray;
			}
			
		} finally{
			lock.unlock();
		}
	}

	@Override
	public void dispose() {
		queue.clear();
		
	}
	

	

}
