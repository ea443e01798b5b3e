/*
 * Opens the chat dialog on a click. It first moves the timer actor to the back of its parent's
 * draw order, then passes it to show along with the stage.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatClickListener extends ClickListener {
    final TLMNGameState tLMNGameState;

    ChatClickListener(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.tLMNGameState.timeLeft.toBack();
        this.tLMNGameState.chatDialogActor.show(this.tLMNGameState.getStage(), this.tLMNGameState.timeLeft);
    }
}
