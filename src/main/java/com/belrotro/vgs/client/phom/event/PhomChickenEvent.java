/*
 * Carries two immutable integers, amount and remain, as a game event.
 */
package com.belrotro.vgs.client.phom.event;

import com.google.common.base.Objects;

public class PhomChickenEvent extends PhomEvent {

	private final int amount;
	private final int remain;

	public PhomChickenEvent(int amount, int remain) {
		this.amount = amount;
		this.remain = remain;
	}

	public int getAmount() {
		return amount;
	}

	public int getRemain() {
		return remain;
	}

	/**
	 * Prints in Guava's format, e.g. PhomChickenEvent{amount=5, remain=10}.
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this).add("amount", amount).add("remain", remain).
			toString();
	}
}
