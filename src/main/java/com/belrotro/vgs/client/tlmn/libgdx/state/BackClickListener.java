/*
 * Routes a click on the back button to the game state's back(), the same handler the device back
 * key reaches through BackStage.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackClickListener extends ClickListener {
    final TLMNGameState tLMNGameState;

    BackClickListener(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.tLMNGameState.back();
    }
}
