/*
 * Top-up button handler. It opens the top-up group taken from the game select state, but only when
 * a top-up config is loaded and at least one of its card, SMS or in-app purchase options is
 * non-null. Before opening it, the handler plays a sound and slides the stage in.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class BacayGameState$6 extends ClickListener {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$6(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void clicked(InputEvent event, float x, float y) {
        if (this.this$0.cfgTopup.get() != null) {
            // ok becomes true as soon as any of the three channels is present. If none is, the
            // click does nothing.
            boolean ok = ((TopupConfig) this.this$0.cfgTopup.get()).getCard() != null;
            if (!ok && ((TopupConfig) this.this$0.cfgTopup.get()).getSms() != null) {
                ok = true;
            }
            if (!ok && ((TopupConfig) this.this$0.cfgTopup.get()).getIap() != null) {
                ok = true;
            }
            if (ok) {
                this.this$0.changeScreenSound.play();
                this.this$0.timeLeft.toBack();
                // Both moves start together: the instant one drops the stage by one screen height,
                // then the timed one brings it back up over 0.3 seconds, so it slides into place.
                this.this$0.stage.addAction(Actions.moveBy(0.0f, -this.this$0.screenInfo.getScreenHeight()));
                this.this$0.stage.addAction(Actions.moveBy(0.0f, this.this$0.screenInfo.getScreenHeight(), 0.3f));
                this.this$0.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.this$0.stage, this.this$0.timeLeft, this.this$0);
            }
        }
    }
}
