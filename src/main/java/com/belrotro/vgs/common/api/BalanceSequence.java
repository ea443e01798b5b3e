/*
 * Immutable pair of a long balance and an int sequence number, with a Guava-built toString for
 * logging. It defines no equals or hashCode, so two instances with the same values are still
 * unequal.
 */
package com.belrotro.vgs.common.api;

import com.google.common.base.Objects;

public class BalanceSequence {
    private final long balance;
    private final int sequence;

    public BalanceSequence(long balance, int sequence) {
        this.balance = balance;
        this.sequence = sequence;
    }

    public long getBalance() {
        return balance;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("balance", balance)
                .add("sequence", sequence)
                .toString();
    }
}
