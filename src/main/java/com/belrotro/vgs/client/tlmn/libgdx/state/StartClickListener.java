/*
 * Handles the start button. While the button is disabled, clicks are ignored. Otherwise it sends
 * the start command, disables the button, dims it to 30% opacity, and queues EnableStartRunnable
 * after 3 seconds, so this listener sends at most one start every 3 seconds.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartClickListener extends ClickListener {
    final TLMNGameState tLMNGameState;

    StartClickListener(TLMNGameState tLMNGameState) {
        this.tLMNGameState = tLMNGameState;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.tLMNGameState.startBtn.isDisabled()) {
            return;
        }
        this.tLMNGameState.tlmnCommandSender.start();
        this.tLMNGameState.startBtn.setDisabled(true);
        this.tLMNGameState.startBtn.addAction(Actions.alpha(0.3f));
        this.tLMNGameState.startBtn.addAction(Actions.delay(3.0f, Actions.run(new EnableStartRunnable(this))));
    }
}
