/*
 * Contract driven by Director and DefaultStateContext: onEnter receives the previous state, inited
 * gates event delivery, and processEvent returns events to retry next frame.
 */
package com.belrotro.vgs.client.api;

import java.util.List;

public interface State {
    List processEvent(List events);

    void pause();

    void dispose();

    void render();

    void setStateContext(StateContext stateContext);

    void onEnter(State preState);

    String getStateId();

    boolean inited();

    boolean isProcess();
    
    void setProcess(boolean isProcess);
}
