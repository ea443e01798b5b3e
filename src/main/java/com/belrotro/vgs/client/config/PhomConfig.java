/*
 * Holds the Phom timer lengths in seconds as mutable ints with plain getters and setters: three
 * turn timers (pick or take, throw, reveal phom) and two further timers for sending a card and
 * restarting. Nothing checks the values, so each stays 0 until its setter is called and accepts
 * any int.
 */
package com.belrotro.vgs.client.config;

public class PhomConfig {
    private int pickOrTakeTurnSeconds;
    private int throwTurnSeconds;
    private int revealPhomTurnSeconds;

    /**
     * Kept apart from the three turn timers above; the class itself links no value to another.
     */
    private int sendCardSeconds;
    private int restartSeconds;

    public int getPickOrTakeTurnSeconds() {
        return pickOrTakeTurnSeconds;
    }

    public void setPickOrTakeTurnSeconds(int pickOrTakeTurnSeconds) {
        this.pickOrTakeTurnSeconds = pickOrTakeTurnSeconds;
    }

    public int getThrowTurnSeconds() {
        return throwTurnSeconds;
    }

    public void setThrowTurnSeconds(int throwTurnSeconds) {
        this.throwTurnSeconds = throwTurnSeconds;
    }

    public int getRevealPhomTurnSeconds() {
        return revealPhomTurnSeconds;
    }

    public void setRevealPhomTurnSeconds(int revealPhomTurnSeconds) {
        this.revealPhomTurnSeconds = revealPhomTurnSeconds;
    }

    public int getSendCardSeconds() {
        return sendCardSeconds;
    }

    public void setSendCardSeconds(int sendCardSeconds) {
        this.sendCardSeconds = sendCardSeconds;
    }

    public int getRestartSeconds() {
        return restartSeconds;
    }

    public void setRestartSeconds(int restartSeconds) {
        this.restartSeconds = restartSeconds;
    }
}
