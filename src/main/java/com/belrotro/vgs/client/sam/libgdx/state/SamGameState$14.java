/*
 * Turns a card billing result into a Receipt by copying its user, balance, amount, sequence and
 * reason. It then passes the receipt to the hand of the user it names.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;

class SamGameState$14 implements Runnable {
		final SamGameState gameState;
		final CardBillingResult result;
		
		SamGameState$14(SamGameState state, CardBillingResult result) {
			this.gameState = state;
			this.result = result;
		}
		
		@Override
		public void run() {
			final Receipt receipt = new Receipt(result.getUsername(), result.getBalance(), result.getAmount(), result.getSequence(), result.getReason());
			final BalanceSequence bcs = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
			
			// Hands are looked up by username; if no hand has that name, the receipt is not
			// applied anywhere.
			AbstractHandActor hand = gameState.findByName(receipt.getUsername());
			if (hand != null) {
				hand.money(receipt);
			}
		}
	}
