/*
 * Marks the game state as initialised by setting its inited flag.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class InitRunnable implements Runnable {
    final LiengGameState gameState;

    InitRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run() {
        this.gameState.inited = true;
    }
}
