/*
 * Click handler that opens the top-up group only when a top-up config exists and offers a card,
 * SMS or in-app option.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class PhomGameState$10 extends ClickListener {
	final PhomGameState state;

	PhomGameState$10(PhomGameState state) {
		this.state = state;
	}

	public void clicked(InputEvent event, float x, float y) {
		if (state.cfgTopup.get() != null && (((TopupConfig) state.cfgTopup.get()).getCard() != null
				|| ((TopupConfig) state.cfgTopup.get()).getSms() != null
				|| ((TopupConfig) state.cfgTopup.get()).getIap() != null)) {
			state.changeScreenSound.play();
			state.timeLeft.toBack();
			// The instant downward move and the 0.3 second move back are added together. The stage
			// therefore jumps down one screen height and then slides back up.
			state.stage.addAction(Actions.moveBy(0, -state.screenInfo.getScreenHeight()));
			state.stage.addAction(Actions.moveBy(0, state.screenInfo.getScreenHeight(), 0.3f));
			state.gameTableSelectState.getGameSelectState().getNapXuGroup().show(state.stage, state.timeLeft, state);
		}
	}
}
