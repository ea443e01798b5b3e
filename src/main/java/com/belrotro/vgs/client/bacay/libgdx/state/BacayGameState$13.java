/*
 * Ends betting on screen by clearing all pending actions on infoImg and then calling cancelBet on
 * every hand in clockWiseHands.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayGameState$13 implements Runnable {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$13(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.infoImg.clearActions();
        for (BacayAbstractHandActor hand : (List<BacayAbstractHandActor>) this.this$0.clockWiseHands) {
            hand.cancelBet();
        }
    }
}
