/*
 * Stage subclass bound to a PhomGameState that routes the back key to the state's back method and
 * returns true afterwards.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.gdx.BackableStage;

class PhomGameState$2 extends BackableStage {
	final PhomGameState state;

	PhomGameState$2(PhomGameState paramPhomGameState, float paramFloat1, float paramFloat2, boolean paramBoolean, SpriteBatch paramSpriteBatch) {
		// Width, height, the boolean flag and the batch pass unchanged to BackableStage.
		super(paramFloat1, paramFloat2, paramBoolean, paramSpriteBatch);
		this.state = paramPhomGameState;
	}

	protected boolean onBackKey() {
		this.state.back();
		return true;
	}
}
