/*
 * Click handler that sends a play-now request through the common command sender, with no state
 * checks first.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhomGameState$11 extends ClickListener {
	final PhomGameState state;

	PhomGameState$11(PhomGameState state) {
		this.state = state;
	}

	public void clicked(InputEvent event, float x, float y) {
		state.commonCommandSender.playnow();
	}
}
