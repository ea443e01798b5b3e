/*
 * Shows the top-up panel whenever a top-up config is present, without checking which payment
 * channels it has. It plays the screen-change sound, slides the stage in from one screen height
 * below over 0.3 s, hides the timer, and opens the panel without passing the timer.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ShowTopupRunnable implements Runnable {
    final TLMNGameState tLMNGameState;

    ShowTopupRunnable(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
        if (this.tLMNGameState.cfgTopup.get() != null) {
            this.tLMNGameState.changeScreenSound.play();
            this.tLMNGameState.stage.addAction(Actions.moveBy(0.0f, -this.tLMNGameState.screenInfo.getScreenHeight()));
            this.tLMNGameState.stage.addAction(Actions.moveBy(0.0f, this.tLMNGameState.screenInfo.getScreenHeight(), 0.3f));
            this.tLMNGameState.timeLeft.hide();
            this.tLMNGameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.tLMNGameState.stage, this.tLMNGameState);
        }
    }
}
