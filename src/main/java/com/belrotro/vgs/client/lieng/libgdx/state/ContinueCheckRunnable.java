/*
 * Reads the main hand's continue, owner and visibility flags. The if body is empty, so run changes
 * no state.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class ContinueCheckRunnable implements Runnable{
    final LiengGameState gameState;

    ContinueCheckRunnable(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void run(){
        if(!this.gameState.mainHand.isContinue() && !this.gameState.mainHand.isOwner() && this.gameState.mainHand.isVisible()){
        }
    }
}
