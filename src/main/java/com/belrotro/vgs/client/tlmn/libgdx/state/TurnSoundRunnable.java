/*
 * Plays the turn sound when run, unless the game state's isThrow flag is set.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class TurnSoundRunnable implements Runnable {


    final TLMNGameState tLMNGameState;

    TurnSoundRunnable(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
        if (!this.tLMNGameState.isThrow) {
            this.tLMNGameState.turnSound.play();
        }
    }
}
