/*
 * Applies a billing result to the table by rebuilding it as a Receipt and passing it to the
 * matching player's hand so its money display updates.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;

class BalanceRunnable implements Runnable {
    final LiengGameState gameState;
    final CardBillingResult result;

    BalanceRunnable(LiengGameState liengGameState, CardBillingResult cardBillingResult) {
        this.gameState = liengGameState;
        this.result = cardBillingResult;
    }

    public void run() {
        // The Receipt copies username, balance, amount, sequence and reason from the result in
        // that order.
        Receipt receipt = new Receipt(this.result.getUsername(), this.result.getBalance(), this.result.getAmount(), this.result.getSequence(), this.result.getReason());
        new BalanceSequence(receipt.getBalance(), receipt.getSequence());
        // findByName returns null when no hand at this table has that username; the receipt is
        // then dropped.
        AbstractHandActor hand = this.gameState.findByName(receipt.getUsername());
        if (hand != null) {
            hand.money(receipt);
        }
    }
}
