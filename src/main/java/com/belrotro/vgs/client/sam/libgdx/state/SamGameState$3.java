/*
 * Runnable whose run does nothing, for use as a no-op callback.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$3 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$3(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
		}
	}
