/*
 * Runnable bound to a BacayGameState that reads its mainHand and returns at once when that hand is
 * marked continue or is the owner.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

class BacayGameState$10 implements Runnable {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$10(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.mainHand.isContinue() || this.this$0.mainHand.isOwner()) {
            return;
        }
        if (this.this$0.mainHand.isVisible()) {
        }
    }
}
