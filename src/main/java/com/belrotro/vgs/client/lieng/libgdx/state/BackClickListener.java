/*
 * Sends a click on its actor to the game state's back handling, the same path the hardware back
 * key takes.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackClickListener extends ClickListener {
    final LiengGameState gameState;

    BackClickListener(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.gameState.back();
    }
}
