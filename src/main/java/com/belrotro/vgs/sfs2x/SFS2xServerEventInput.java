/*
 * An SFS2x event listener that holds the given EventQueue; its dispatch takes no action on the
 * events it receives.
 */
package com.belrotro.vgs.sfs2x;

import com.belrotro.vgs.client.api.event.EventQueue;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

public class SFS2xServerEventInput implements IEventListener {

	private final EventQueue eventQueue;

	public SFS2xServerEventInput(EventQueue eventQueue) {
		this.eventQueue = eventQueue;
	}

	@Override
	public void dispatch(BaseEvent event) {
	}
}
