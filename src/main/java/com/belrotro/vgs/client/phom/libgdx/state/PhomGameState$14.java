/*
 * Runnable that turns a card billing result into a Receipt built from its username, balance,
 * amount, sequence and reason. The receipt is passed to the hand of the named user.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;

class PhomGameState$14 implements Runnable {
	final PhomGameState state;
	final CardBillingResult result;

	PhomGameState$14(PhomGameState state, CardBillingResult paramCardBillingResult) {
		this.state = state;
		this.result = paramCardBillingResult;
	}

	public void run() {
		Receipt receipt = new Receipt(result.getUsername(), result
				.getBalance(), result.getAmount(), result
				.getSequence(), result.getReason());
		AbstractHandActor hand = state.findByName(receipt.getUsername());
		// If no hand at the table matches the username, the receipt is dropped.
		if (hand != null) {
			hand.money(receipt);
		}
	}
}
