/*
 * Chat button handler: moves the timer actor to the back of its siblings' drawing order, then
 * opens the chat dialog and passes the timer to it.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SamGameState$7 extends ClickListener {
		final SamGameState gameState;
		
		SamGameState$7(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			gameState.timeLeft.toBack();
		
			gameState.chatDialogActor.show(gameState.getStage(), gameState.timeLeft);
		}
	}
