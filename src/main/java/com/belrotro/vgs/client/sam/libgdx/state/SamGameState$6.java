/*
 * Start button handler: sends the start command, then disables the button, dims it to 0.3 alpha
 * and schedules it to be re-enabled three seconds later.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SamGameState$6 extends ClickListener {
		final SamGameState gameState;
		
		SamGameState$6(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			gameState.samCommandSender.start();
			gameState.startBtn.setDisabled(true);
			gameState.startBtn.addAction(Actions.alpha(0.3f));
			
			// The three-second disabled window stops repeated taps from sending start again; the
			// delay runs as an action on the button itself.
			gameState.startBtn.addAction(Actions.delay(3, Actions.run(new SamGameState$6$1(this))));
		}
	}
