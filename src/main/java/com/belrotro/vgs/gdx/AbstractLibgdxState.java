/*
 * Base state that points libGDX input at the subclass's stage on entry and then hands over to
 * doOnEnter. Because onEnter is final, subclasses cannot skip the input switch. A process flag
 * starts true and is read and written through the state API.
 */
package com.belrotro.vgs.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.AbstractState;
import com.belrotro.vgs.client.api.State;

public abstract class AbstractLibgdxState extends AbstractState {

    private boolean process = true;

    @Override
    public final void onEnter(State fromState) {
        Gdx.input.setInputProcessor(getStage());
        doOnEnter(fromState);
    }

    @Override
    public boolean isProcess() {
        return process;
    }

    protected abstract void doOnEnter(State fromState);

    public abstract Stage getStage();

    @Override
    public void setProcess(boolean process) {
        this.process = process;
    }

}
