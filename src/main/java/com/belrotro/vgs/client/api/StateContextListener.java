/*
 * Told by DefaultStateContext after each setState of the context, previous state (null at first)
 * and new state, and told on dispose.
 */
package com.belrotro.vgs.client.api;

public interface StateContextListener {
    void onStateChanged(StateContext stateContext, State state, State state2);

    void onDispose();
}
