/*
 * Tracks the libGDX Stage of the current state. On each state change it removes one layer of
 * wrapping. If the result is an AbstractLibgdxState it keeps that state's stage, and otherwise it
 * clears the stage; disposal also clears it.
 */
package com.belrotro.vgs.client.gdx.statecontext.listenter;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.StateContextListener;
import com.belrotro.vgs.client.api.WrappedState;
import com.belrotro.vgs.gdx.AbstractLibgdxState;
import com.belrotro.vgs.gdx.StageAware;

public class LibgdxStageAwareStateContextListener implements StateContextListener, StageAware {

    /**
     * Volatile, so a stage written in onStateChanged is visible to a getStage call made on another
     * thread.
     */
    private volatile Stage stage;

    public void onStateChanged(StateContext stateContext, State oldState,
            State newState) {
        State unWrappedState = newState instanceof WrappedState ? ((WrappedState) newState).getUnWrappedState() : newState;
        if (unWrappedState instanceof AbstractLibgdxState) {
            stage = ((AbstractLibgdxState) unWrappedState).getStage();
        } else {
            stage = null;
        }
    }

    public void onDispose() {
        stage = null;
    }

    public Stage getStage() {
        return stage;
    }
}
