/*
 * Runnable that marks the bound SamGameState as initialised by setting its inited field to true.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$10 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$10(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
			gameState.inited = true;
		}
	}
