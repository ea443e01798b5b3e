/*
 * Sets the game state's inited flag to true when run; nothing in this class clears it.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class MarkInitedRunnable implements Runnable {


    final TLMNGameState tLMNGameState;

    MarkInitedRunnable(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
        this.tLMNGameState.inited = true;
    }
}
