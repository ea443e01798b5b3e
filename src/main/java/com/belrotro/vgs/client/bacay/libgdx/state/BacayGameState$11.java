/*
 * Deferred step that deals a captured card list to one hand actor. In the NhatAnTat game type it
 * also places that hand's bet. The hand and the list are fixed at construction and used when run
 * executes.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayGameState$11 implements Runnable {
    final /* synthetic */ BacayGameState this$0;
    final /* synthetic */ List val$cards;
    final /* synthetic */ BacayAbstractHandActor val$uHand;

    BacayGameState$11(BacayGameState this$0, BacayAbstractHandActor bacayAbstractHandActor, List list) {
        this.this$0 = this$0;
        this.val$uHand = bacayAbstractHandActor;
        this.val$cards = list;
    }

    public void run() {
        this.val$uHand.dealCards(this.val$cards);
        if (this.this$0.bacayGameType == BacayGameType.NhatAnTat) {
            // The bet amount is the state's table money, read when run executes rather than when
            // this object was built.
            this.val$uHand.userBet(this.this$0.getTableMoney(), this.this$0.bacayGameType);
            // Sets the table info actor's alpha to 0.8 inside a forever action, which keeps
            // reapplying it until that actor's actions are cleared.
            this.this$0.tableInfoActor.addAction(Actions.forever(Actions.alpha(0.8f)));
        }
    }
}
