/*
 * Runnable that keeps a reference to the game state and does nothing when run.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class EmptyRunnable2 implements Runnable {


    final TLMNGameState tLMNGameState;

    EmptyRunnable2(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
    }
}
