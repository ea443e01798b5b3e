/*
 * Runnable whose run does nothing, for use as a no-op callback.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameState$5 implements Runnable {
		final SamGameState gameState;
		
		SamGameState$5(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void run() {
		}
	}
