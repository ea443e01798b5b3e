/*
 * Sends the start command, then locks the start button for three seconds to block repeat presses.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartClickListener extends ClickListener {
    final LiengGameState gameState;

    StartClickListener(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void clicked(InputEvent event, float x, float y) {
        // Clicks made while the button is disabled are ignored, so at most one start is sent per
        // lock.
        if (this.gameState.startBtn.isDisabled()) {
            return;
        }
        this.gameState.liengCommandSender.start();
        // The button is disabled and faded to 0.3 alpha. After a 3-second delay,
        // StartEnableRunnable restores it.
        this.gameState.startBtn.setDisabled(true);
        this.gameState.startBtn.addAction(Actions.alpha(0.3f));
        RunnableAction action = Actions.run(new StartEnableRunnable(this));
        this.gameState.startBtn.addAction(Actions.delay(3.0f, action));
    }
}
