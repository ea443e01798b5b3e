/*
 * Tests two conditions on the main hand. The first is not continuing and not owner with
 * seftPending null; the second is not ready and not owner with seftPending null. Both bodies are
 * empty, so running it changes nothing on the game state.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class CheckStatusRunnable implements Runnable {


    final TLMNGameState tLMNGameState;

    CheckStatusRunnable(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    public void run() {
        // The status is queried, but no action is taken on it
        if (!this.tLMNGameState.mainHand.isContinue() && !this.tLMNGameState.mainHand.isOwner() && this.tLMNGameState.seftPending == null) {
        }
        if (!this.tLMNGameState.mainHand.isReady() && !this.tLMNGameState.mainHand.isOwner() && this.tLMNGameState.seftPending == null) {
        }
    }
}
