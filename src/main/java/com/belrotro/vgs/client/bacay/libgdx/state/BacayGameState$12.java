/*
 * Walks the state's clockWiseHands and calls startBet on each hand that has an avatar and is not
 * Chuong. This happens only while mainHand is non-null, not Chuong and visible.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayGameState$12 implements Runnable {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$12(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        for (BacayAbstractHandActor hand : (List<BacayAbstractHandActor>) this.this$0.clockWiseHands) {
            // This test does not depend on the loop variable, so either every eligible hand starts
            // betting or none does.
            if (!(this.this$0.mainHand == null || this.this$0.mainHand.isChuong())) {
                if (hand.getAvatar() == null) {
                    continue;
                } else if (!hand.isChuong()) {
                    if (this.this$0.mainHand.isVisible()) {
                        hand.startBet();
                    }
                }
            }
        }
    }
}
