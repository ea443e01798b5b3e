/*
 * Deferred step that passes a captured card list to dealChuong on one hand actor. Both are fixed
 * at construction, so the cards dealt are the ones known when this runnable was created.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayGameState$14 implements Runnable {
    final /* synthetic */ BacayGameState this$0;
    final /* synthetic */ List val$cards;
    final /* synthetic */ BacayAbstractHandActor val$uHand;

    BacayGameState$14(BacayGameState this$0, BacayAbstractHandActor bacayAbstractHandActor, List list) {
        this.this$0 = this$0;
        this.val$uHand = bacayAbstractHandActor;
        this.val$cards = list;
    }

    public void run() {
        this.val$uHand.dealChuong(this.val$cards);
    }
}
