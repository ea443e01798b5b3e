/*
 * Opens the top-up group with a sound and a slide-in from below, the same animation
 * NapXuClickListener uses.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class TopupRunnable implements Runnable {
    final LiengGameState gameState;

    TopupRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run() {
        // Only a null config blocks this, and no channel is checked, unlike the click listener.
        if (this.gameState.cfgTopup.get() != null) {
            this.gameState.changeScreenSound.play();
            // Here the timer is hidden rather than sent back, and show is called without it.
            this.gameState.timeLeft.hide();
            this.gameState.stage.addAction(Actions.moveBy(0.0f, -this.gameState.screenInfo.getScreenHeight()));
            this.gameState.stage.addAction(Actions.moveBy(0.0f, this.gameState.screenInfo.getScreenHeight(), 0.3f));
            this.gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.gameState.stage, this.gameState);
        }
    }
}
