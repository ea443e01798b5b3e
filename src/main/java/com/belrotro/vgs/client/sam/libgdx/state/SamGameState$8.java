/*
 * Click handler that calls the state's back() routine, the same one the device back key triggers
 * in SamGameState$1.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SamGameState$8 extends ClickListener {
		final SamGameState gameState;
		
		SamGameState$8(SamGameState state) {
			this.gameState = state;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			gameState.back();
		}
	}
