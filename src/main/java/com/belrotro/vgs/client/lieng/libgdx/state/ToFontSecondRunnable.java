/*
 * Calls toFont on the timer actor, the same call ToFontRunnable makes.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class ToFontSecondRunnable implements Runnable {
    final LiengGameState gameState;

    ToFontSecondRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run() {
        this.gameState.timeLeft.toFont();
    }
}
