/*
 * Runnable that resets chat, hides the time-left actor, leaves the room and shows a loading dialog
 * with empty text.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$5 implements Runnable {
	final PhomGameState state;

	PhomGameState$5(PhomGameState state) {
		this.state = state;
	}

	public void run() {
		state.chatDialogActor.reset();
		state.timeLeft.hide();
		state.commonCommandSender.leaveRoom();
		state.progressDialog.showLoading(state.getStage(), "");
	}
}
