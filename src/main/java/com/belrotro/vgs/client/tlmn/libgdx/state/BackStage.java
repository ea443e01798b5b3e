/*
 * Stage for the game screen that sends the device back key to the game state's back(), matching
 * the on-screen back button.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.gdx.BackableStage;

class BackStage extends BackableStage {


    final TLMNGameState tLMNGameState;

    BackStage(TLMNGameState tLMNGameState, float f, float f2, boolean z, SpriteBatch spriteBatch) {
        super(f, f2, z, spriteBatch);
        this.tLMNGameState = tLMNGameState;
    }

    @Override
    protected boolean onBackKey() {
        this.tLMNGameState.back();
        // Always returns true after calling back(), whatever back() did.
        return true;
    }
}
