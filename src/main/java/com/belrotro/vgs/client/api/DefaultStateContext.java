/*
 * Keeps the current State and switches states on request, notifying each StateContextListener in
 * list order. setRootState only stores a state, whereas setState disposes the old one, attaches
 * and enters the new one, then notifies listeners; dispose tears down the current state and tells
 * listeners. An attachment object and a back flag ride along for states to share.
 */
package com.belrotro.vgs.client.api;

import java.util.List;

import org.c.b_2;
import org.c.c_2;

public class DefaultStateContext implements StateContext {
    private static final b_2 logger = c_2.a(DefaultStateContext.class);
    private final List stateContextListeners;
    private volatile State currentState;
    private Object attachment;
    private boolean back;
    
    public DefaultStateContext(List stateContextListeners) {
        this.stateContextListeners = stateContextListeners;
    }

    public void setRootState(State state) {
        this.currentState = state;
    }
    
	@Override
	public void setState(State nextstate) {
		if (null != this.currentState) {
			this.currentState.dispose();
		}

		// Captured after dispose so onEnter and listeners still receive the old state as previous;
		// null on the first switch.
		final State preState = this.currentState;
		this.currentState = nextstate;
		this.currentState.setStateContext(this);
		this.currentState.onEnter(preState);

		for (int i = 0; i < this.stateContextListeners.size(); i++) {
			StateContextListener stateContextListener = (StateContextListener) this.stateContextListeners.get(i);

			// A failing listener is logged and skipped, and the rest are still notified.
			try {
				stateContextListener.onStateChanged(this, preState, nextstate);
			} catch (Exception e) {
				String msg = String.format("onStateChanged FAIL: %s for {%s => %s}", stateContextListener.getClass(),
						(null != preState ? preState.getStateId() : null), nextstate.getStateId());
				logger.e(msg, e);
			}
		}
	}

	@Override
	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	@Override
	public Object getAttachment() {
		return attachment;
	}

    public State getState() {
        return currentState;
    }

    public void dispose() {
        final State oldState = currentState;
        // Cleared first, so getState returns null while the old state disposes; listener
        // exceptions here are not caught.
        this.currentState = null;
        if (null != oldState) {
            oldState.dispose();
        }

        for(int i = 0; i < this.stateContextListeners.size(); ++i) {
            StateContextListener stateContextListener = (StateContextListener)this.stateContextListeners.get(i);
            stateContextListener.onDispose();
        }

    }

	@Override
	public boolean isBack() {
		return back;
	}

	@Override
	public void setBack(boolean back) {
		this.back = back;
	}

}
