/*
 * Plays the ready sound when the main hand is neither the room owner nor flagged to continue.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$13 implements Runnable {
	final SamGameState gameState;
	
	SamGameState$13(SamGameState state) {
		this.gameState = state;
	}
	@Override
	public void run() {

		if(!gameState.mainHand.isContinue() && !gameState.mainHand.isOwner()){
			gameState.readySound.play();
		}
		
		if(!gameState.mainHand.isReady() && !gameState.mainHand.isOwner()){
			//TODO animation khi san sang			
		}
		
	}
}
