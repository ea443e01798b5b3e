/*
 * Applies a billing result to the table. It copies username, balance, amount, sequence and reason
 * into a Receipt, finds the hand with that username, and passes the receipt to that hand.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;

class MoneyRunnable implements Runnable {
    final TLMNGameState tLMNGameState;
    final CardBillingResult result;

    MoneyRunnable(TLMNGameState tLMNGameState, CardBillingResult cardBillingResult) {
        this.tLMNGameState = tLMNGameState;
        this.result = cardBillingResult;
    }

    public void run() {
        Receipt receipt = new Receipt(this.result.getUsername(), this.result.getBalance(), this.result.getAmount(), this.result.getSequence(), this.result.getReason());
        AbstractHandActor findByName = this.tLMNGameState.findByName(receipt.getUsername());
        // When no hand has this username, the receipt is dropped and nothing changes.
        if (findByName != null) {
            findByName.money(receipt);
        }
    }
}
