/*
 * Stage bound to a SamGameState that turns the device back key into the state's back() routine and
 * reports the key as handled by returning true.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.gdx.BackableStage;

class SamGameState$1 extends BackableStage {
		final SamGameState gameState;
		
		SamGameState$1(SamGameState state, float arg0, float arg1, boolean arg2, SpriteBatch arg3) {
			super(arg0, arg1, arg2, arg3);
			this.gameState = state;
		}
		
		@Override
		protected boolean onBackKey() {
			gameState.back();
			return true;
		}
	}
