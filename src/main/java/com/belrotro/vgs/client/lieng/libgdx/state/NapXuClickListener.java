/*
 * Opens the top-up group on click, but only when a top-up config exists and offers at least one
 * channel. It plays a sound, sends the timer back and slides the stage in from below.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class NapXuClickListener extends ClickListener {
    final LiengGameState gameState;

    NapXuClickListener(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public void clicked(InputEvent event, float x, float y) {
        // At least one of card, SMS or IAP must be non-null; otherwise the click does nothing.
        if (this.gameState.cfgTopup.get() != null && (((TopupConfig) this.gameState.cfgTopup.get()).getCard() != null || ((TopupConfig) this.gameState.cfgTopup.get()).getSms() != null || ((TopupConfig) this.gameState.cfgTopup.get()).getIap() != null)) {
            this.gameState.changeScreenSound.play();
            this.gameState.timeLeft.toBack();
            // The stage jumps down by one screen height at once, and the next action moves it back
            // up over 0.3 seconds, which gives a slide-in effect.
            this.gameState.stage.addAction(Actions.moveBy(0.0f, -this.gameState.screenInfo.getScreenHeight()));
            this.gameState.stage.addAction(Actions.moveBy(0.0f, this.gameState.screenInfo.getScreenHeight(), 0.3f));
            // The group is reached through the table-select state, and the stage, timer and this
            // game state are passed to its show call.
            this.gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.gameState.stage, this.gameState.timeLeft, this.gameState);
        }
    }
}
