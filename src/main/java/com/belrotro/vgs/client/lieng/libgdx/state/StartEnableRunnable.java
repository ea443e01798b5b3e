/*
 * Ends the start-button lock by enabling the button and fading it back to full opacity;
 * StartClickListener schedules it three seconds after a start.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class StartEnableRunnable implements Runnable {
    final StartClickListener listener;

    StartEnableRunnable(StartClickListener startClickListener) {
        this.listener = startClickListener;
    }

    public void run() {
        this.listener.gameState.startBtn.setDisabled(false);
        this.listener.gameState.startBtn.addAction(Actions.alpha(1.0f));
    }
}
