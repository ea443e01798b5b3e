/*
 * Holds three Sam timer lengths in seconds, for giving up, announcing Sam and restarting, as
 * mutable ints that default to 0 and take any value without checks; the class does nothing beyond
 * storing them.
 */
package com.belrotro.vgs.client.config;

public class SamConfig {
    private int giveUpSeconds;
    private int announceSamSeconds;
    private int restartSeconds;

    public int getGiveUpSeconds() {
        return giveUpSeconds;
    }

    public void setGiveUpSeconds(int giveUpSeconds) {
        this.giveUpSeconds = giveUpSeconds;
    }

    public int getAnnounceSamSeconds() {
        return announceSamSeconds;
    }

    public void setAnnounceSamSeconds(int announceSamSeconds) {
        this.announceSamSeconds = announceSamSeconds;
    }

    public void setRestartSeconds(int restartSeconds) {
        this.restartSeconds = restartSeconds;
    }

    public int getRestartSeconds() {
        return restartSeconds;
    }
}
