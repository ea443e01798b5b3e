/*
 * Holds two TLMN timer lengths in seconds, for giving up and for restarting, as unchecked mutable
 * ints that stay 0 until set.
 */
package com.belrotro.vgs.client.config;

public class TLMNConfig {
    private int giveUpSeconds;
    private int restartSeconds;

    public int getGiveUpSeconds() {
        return giveUpSeconds;
    }

    public void setGiveUpSeconds(int giveUpSeconds) {
        this.giveUpSeconds = giveUpSeconds;
    }

    public int getRestartSeconds() {
        return restartSeconds;
    }

    public void setRestartSeconds(int restartSeconds) {
        this.restartSeconds = restartSeconds;
    }
}
