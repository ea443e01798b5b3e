/*
 * Click listener bound to a PhomGameState whose clicked method ignores the event and changes
 * nothing.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhomGameState$12 extends ClickListener {
	final PhomGameState state;

	PhomGameState$12(PhomGameState state) {
		this.state = state;
	}

	public void clicked(InputEvent inputevent, float f, float f1) {
	}
}
