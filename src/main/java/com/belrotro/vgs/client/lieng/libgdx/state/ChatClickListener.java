/*
 * Opens the chat dialog over the table on click.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatClickListener extends ClickListener {
    final LiengGameState gameState;

    ChatClickListener(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void clicked(InputEvent event, float x, float y) {
        // The timer is sent behind other actors first and then given to the dialog's show call.
        this.gameState.timeLeft.toBack();
        this.gameState.chatDialogActor.show(this.gameState.getStage(), this.gameState.timeLeft);
    }
}
