/*
 * Click handler for the start button. It sends start, then disables the button and dims it to 0.3
 * alpha. The button stays that way for three seconds until the delayed runnable restores it.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhomGameState$7 extends ClickListener {
	final PhomGameState state;

	PhomGameState$7(PhomGameState state) {
		this.state = state;
	}

	public void clicked(InputEvent event, float x, float y) {
		state.phomCommandSender.start();
		state.startBtn.setDisabled(true);
		// Alpha without a duration takes effect immediately.
		state.startBtn.addAction(Actions.alpha(0.3f));
		// re-enable the start button after a short delay
		state.startBtn.addAction(Actions.delay(3, Actions.run(new PhomGameState$7$1(this))));
	}
}
