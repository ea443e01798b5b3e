/*
 * Runnable that hides the time-left actor, resets chat, leaves the room and shows a loading dialog
 * with an empty message.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$3 implements Runnable {
	final PhomGameState state;

	PhomGameState$3(PhomGameState state) {
		this.state = state;
	}

	public void run() {
		state.timeLeft.hide();
		state.chatDialogActor.reset();
		state.commonCommandSender.leaveRoom();
		state.progressDialog.showLoading(state.getStage(), "");
	}
}
