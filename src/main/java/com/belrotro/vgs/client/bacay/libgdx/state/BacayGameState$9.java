/*
 * Applies a card billing result to the table. It builds a Receipt from the result's username,
 * balance, amount, sequence and reason, then passes the receipt to the money method of the hand
 * found under that username.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;

class BacayGameState$9 implements Runnable {
    final /* synthetic */ CardBillingResult val$result;
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$9(BacayGameState this$0, CardBillingResult cardBillingResult) {
        this.this$0 = this$0;
        this.val$result = cardBillingResult;
    }

    public void run() {
        Receipt receipt = new Receipt(this.val$result.getUsername(), this.val$result.getBalance(), this.val$result.getAmount(), this.val$result.getSequence(), this.val$result.getReason());
        new BalanceSequence(receipt.getBalance(), receipt.getSequence());
        // When no hand matches the receipt's username, the receipt is not applied to any player.
        AbstractHandActor player = this.this$0.findByName(receipt.getUsername());
        if (player != null) {
            player.money(receipt);
        }
    }
}
