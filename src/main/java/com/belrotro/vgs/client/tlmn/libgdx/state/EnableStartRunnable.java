/*
 * Undoes StartClickListener's lockout once its 3-second delay ends: enables the start button again
 * and sets it back to full opacity.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class EnableStartRunnable implements Runnable {
    final StartClickListener listener;

    EnableStartRunnable(StartClickListener startClickListener) {
        this.listener = startClickListener;
    }

    public void run() {
        this.listener.tLMNGameState.startBtn.setDisabled(false);
        this.listener.tLMNGameState.startBtn.addAction(Actions.alpha(1.0f));
    }
}
