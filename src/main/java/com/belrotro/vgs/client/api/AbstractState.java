/*
 * Base state keeping the context given to setStateContext, with pause as a no-op for subclasses to
 * override.
 */
package com.belrotro.vgs.client.api;

public abstract class AbstractState implements FrameCounterMarker, State {

    public StateContext stateContext;

    public void setStateContext(StateContext stateContext) {
        this.stateContext = stateContext;
    }

    public void pause() {
    }
}
