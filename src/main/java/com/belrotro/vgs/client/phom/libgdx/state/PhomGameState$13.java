/*
 * Runnable that sets the game state's inited flag to true when run.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$13 implements Runnable {
	final PhomGameState state;

	PhomGameState$13(PhomGameState state) {
		this.state = state;
	}

	public void run() {
		state.inited = true;
	}
}
