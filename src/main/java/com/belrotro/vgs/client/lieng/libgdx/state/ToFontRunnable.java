/*
 * Calls toFont on the game state's timer actor.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class ToFontRunnable implements Runnable {
    final LiengGameState gameState;

    ToFontRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run() {
        this.gameState.timeLeft.toFont();
    }
}
