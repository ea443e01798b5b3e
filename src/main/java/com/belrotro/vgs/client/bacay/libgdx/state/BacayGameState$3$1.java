/*
 * Delayed callback that re-enables the start button and restores it to full opacity after the
 * start click disabled and dimmed it.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class BacayGameState$3$1 implements Runnable {
    final /* synthetic */ BacayGameState$3 this$1;

    BacayGameState$3$1(BacayGameState$3 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.startBtn.setDisabled(false);
        this.this$1.this$0.startBtn.addAction(Actions.alpha(1.0f));
    }
}
