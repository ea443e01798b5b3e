/*
 * Runnable that tests the main hand's continue, ready and owner flags and the pending self value,
 * but acts on neither test.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$16 implements Runnable {
	final PhomGameState state;

	PhomGameState$16(PhomGameState state) {
		this.state = state;
	}

	public void run() {
		if (!state.mainHand.isContinue() && !state.mainHand.isOwner() && state.selfPending == null) {
		}
		if (!state.mainHand.isReady() && !state.mainHand.isOwner() && state.selfPending == null) {
		}
	}
}
