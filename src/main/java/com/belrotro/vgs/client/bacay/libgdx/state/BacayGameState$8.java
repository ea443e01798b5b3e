/*
 * Opens the top-up group taken from the game select state whenever a top-up config exists, without
 * checking its channels. It hides timeLeft instead of sending it back and calls the show overload
 * without timeLeft.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class BacayGameState$8 implements Runnable {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$8(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.cfgTopup.get() != null) {
            this.this$0.changeScreenSound.play();
            this.this$0.timeLeft.hide();
            // Same slide as the button handler: an instant drop by one screen height, then a 0.3
            // second move back up.
            this.this$0.stage.addAction(Actions.moveBy(0.0f, -this.this$0.screenInfo.getScreenHeight()));
            this.this$0.stage.addAction(Actions.moveBy(0.0f, this.this$0.screenInfo.getScreenHeight(), 0.3f));
            this.this$0.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.this$0.stage, this.this$0);
        }
    }
}
