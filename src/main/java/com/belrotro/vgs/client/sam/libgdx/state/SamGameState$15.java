/*
 * Plays the turn sound unless the bound state's isThrow flag is set.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$15 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$15(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
			if(!gameState.isThrow)
			gameState.turnSound.play();
		}
	}
