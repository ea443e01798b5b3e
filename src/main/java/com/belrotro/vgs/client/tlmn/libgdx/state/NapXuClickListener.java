/*
 * Opens the top-up panel only when a top-up config exists with at least one of card, SMS or in-app
 * purchase set; otherwise the click does nothing. It plays the screen-change sound, sends the
 * timer to the back, and slides the stage in from below before showing the panel.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class NapXuClickListener extends ClickListener {
    final TLMNGameState state;

    NapXuClickListener(TLMNGameState tLMNGameState) {
        this.state = tLMNGameState;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.state.cfgTopup.get() != null && (((TopupConfig) this.state.cfgTopup.get()).getCard() != null || ((TopupConfig) this.state.cfgTopup.get()).getSms() != null || ((TopupConfig) this.state.cfgTopup.get()).getIap() != null)) {
            this.state.changeScreenSound.play();
            this.state.timeLeft.toBack();
            // The instant move drops the stage one screen height and the 0.3 s move brings it
            // back, so it ends where it began. With a height of 720 it starts 720 lower and rises
            // back over 0.3 s.
            this.state.stage.addAction(Actions.moveBy(0.0f, -this.state.screenInfo.getScreenHeight()));
            this.state.stage.addAction(Actions.moveBy(0.0f, this.state.screenInfo.getScreenHeight(), 0.3f));
            // Passes the timer and this state, unlike ShowTopupRunnable, which uses the overload
            // without the timer.
            this.state.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.state.stage, this.state.timeLeft, this.state);
        }
    }
}
