/*
 * Runnable bound to a PhomGameState whose run method does nothing.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$4 implements Runnable {
	final PhomGameState state;

	PhomGameState$4(PhomGameState state) {
		this.state = state;
	}

	public void run() {

	}
}
