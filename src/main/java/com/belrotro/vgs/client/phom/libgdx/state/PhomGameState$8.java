/*
 * Click handler for the chat button. It moves the time-left actor to the back of its parent's draw
 * order, then shows the chat dialog on the stage along with it.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhomGameState$8 extends ClickListener {
	final PhomGameState state;

	PhomGameState$8(PhomGameState state) {
		this.state = state;
	}

	public void clicked(InputEvent event, float x, float y) {
		state.timeLeft.toBack();
		state.chatDialogActor.show(state.getStage(), state.timeLeft);
	}
}
