/*
 * A stage whose back-key handling calls the game state's back method, the same call that
 * BackClickListener makes.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.gdx.BackableStage;

class LiengBackStage extends BackableStage {
    final LiengGameState gameState;

    LiengBackStage(LiengGameState liengGameState, float width, float height, boolean stretch, SpriteBatch batch) {
        super(width, height, stretch, batch);
        this.gameState = liengGameState;
    }

    /**
     * Returning true reports the back key as handled.
     */
    protected boolean onBackKey() {
        this.gameState.back();
        return true;
    }
}
