/*
 * Runnable that opens the top-up group whenever a top-up config exists. Unlike the click handler,
 * it hides the time-left actor and does not pass that actor to show.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class PhomGameState$15 implements Runnable {
	final PhomGameState state;

	PhomGameState$15(PhomGameState state) {
		this.state = state;
	}

	public void run() {
		if (state.cfgTopup.get() != null) {
			state.timeLeft.hide();
			state.changeScreenSound.play();
			state.stage.addAction(Actions.moveBy(0, -state.screenInfo.getScreenHeight()));
			state.stage.addAction(Actions.moveBy(0, state.screenInfo.getScreenHeight(), 0.3f));
			state.gameTableSelectState.getGameSelectState().getNapXuGroup().show(state.stage, state);
		}

	}
}
