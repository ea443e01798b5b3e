/*
 * Click handler that calls the state's back method, the same call the stage makes for the back
 * key.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhomGameState$9 extends ClickListener {
	final PhomGameState state;

	PhomGameState$9(PhomGameState state) {
		this.state = state;
	}

	public void clicked(InputEvent event, float x, float y) {
		state.back();
	}
}
