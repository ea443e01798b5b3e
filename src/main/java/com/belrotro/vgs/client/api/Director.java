/*
 * Runs a state machine one frame per loop call: start enters the root state, and loop counts the
 * frame, passes events to the current state and renders it. Events returned by processEvent are
 * kept and offered again next frame before the EventQueue is polled.
 */
package com.belrotro.vgs.client.api;

import com.belrotro.vgs.client.api.event.EventQueue;

import java.util.Collections;
import java.util.List;

public class Director {
    private final State rootState;
    private final StateContext stateContext;
    private final EventQueue eventQueue;
    private int frameNo;
    /**
     * Leftover events from the last processEvent call; an empty list means the next frame takes
     * fresh events.
     */
    private List tempList = Collections.emptyList();

    public Director(StateContext stateContext, State rootState, EventQueue eventQueue) {
        this.stateContext = stateContext;
        this.rootState = rootState;
        this.eventQueue = eventQueue;
    }

    public void start() {
        try {
            this.stateContext.setState(this.rootState);
        } catch (Exception e) {
            // failures while entering the root state are ignored
        }
    }

    public void loop() {
        try {
            final State state = this.stateContext.getState();
            if (state == null) {
                this.frameNo++;
            } else {
                this.frameNo++;
            }
            List events;
            // A state not yet inited gets no events and leaves leftovers untouched, but is still
            // rendered.
            if (state.inited()) {
                if (!this.tempList.isEmpty()) {
                    events = this.tempList;
                    this.tempList = state.processEvent(events);
                } else {
                    events = this.eventQueue.takeEvents();
                    if (!events.isEmpty()) {
                        this.tempList = state.processEvent(events);
                    }
                }
            }
            if(state!=null)
            state.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class getCurrentStateType() {
        return this.stateContext.getState().getClass();
    }

    public int getFrameNo() {
        return this.frameNo;
    }

    public void dispose() {
        // The context goes first, disposing the current state and notifying listeners, then the
        // event queue.
        this.stateContext.dispose();
        this.eventQueue.dispose();
    }
}
