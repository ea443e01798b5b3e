/*
 * Holds two Lieng timer lengths in seconds, the turn time and the pause from finish to restart, as
 * mutable ints that stay 0 until set.
 */
package com.belrotro.vgs.client.config;

import com.google.common.base.Objects;

public class LiengConfig {
    private int turnTimeSeconds;
    private int finishToRestartSeconds;

    public int getFinishToRestartSeconds() {
        return finishToRestartSeconds;
    }

    public void setFinishToRestartSeconds(int finishToRestartSeconds) {
        this.finishToRestartSeconds = finishToRestartSeconds;
    }

    public int getTurnTimeSeconds() {
        return turnTimeSeconds;
    }

    public void setTurnTimeSeconds(int turnTimeSeconds) {
        this.turnTimeSeconds = turnTimeSeconds;
    }

    /**
     * Lists both fields under their own names, so the output reflects the object's whole state.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("turnTimeSeconds", turnTimeSeconds)
                .add("finishToRestartSeconds", finishToRestartSeconds)
                .toString();
    }
}
