/*
 * Carries the timer lengths, in seconds, for the Bacay game's phases (select chuong, bet to deal,
 * deal to finish, finish to restart, start game) together with minGoldTimeToJoin, as plain mutable
 * ints. No setter checks its input, so every value is 0 until it is set and may also be zero or
 * negative.
 */
package com.belrotro.vgs.client.config;

import com.google.common.base.Objects;

public class BacayConfig {
    private int selectChuongSeconds;
    private int betToDealSeconds;
    private int dealToFinishSeconds;
    private int finishToRestartSeconds;
    private int startGameSeconds;

    private int minGoldTimeToJoin;

    public int getMinGoldTimeToJoin() {
        return minGoldTimeToJoin;
    }

    public void setMinGoldTimeToJoin(int minGoldTimeToJoin) {
        this.minGoldTimeToJoin = minGoldTimeToJoin;
    }

    public int getDealToFinishSeconds() {
        return dealToFinishSeconds;
    }

    public void setDealToFinishSeconds(int dealToFinishSeconds) {
        this.dealToFinishSeconds = dealToFinishSeconds;
    }

    public int getBetToDealSeconds() {
        return betToDealSeconds;
    }

    public void setBetToDealSeconds(int betToDealSeconds) {
        this.betToDealSeconds = betToDealSeconds;
    }

    public int getFinishToRestartSeconds() {
        return finishToRestartSeconds;
    }

    public void setFinishToRestartSeconds(int finishToRestartSeconds) {
        this.finishToRestartSeconds = finishToRestartSeconds;
    }

    public int getSelectChuongSeconds() {
        return selectChuongSeconds;
    }

    public void setSelectChuongSeconds(int selectChuongSeconds) {
        this.selectChuongSeconds = selectChuongSeconds;
    }

    public int getStartGameSeconds() {
        return startGameSeconds;
    }

    public void setStartGameSeconds(int startGameSeconds) {
        this.startGameSeconds = startGameSeconds;
    }

    /**
     * Reports dealToFinishSeconds, betToDealSeconds, finishToRestartSeconds (under the label
     * restartSeconds) and selectChuongSeconds; minGoldTimeToJoin and startGameSeconds do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("dealToFinishSeconds", dealToFinishSeconds)
                .add("betToDealSeconds", betToDealSeconds)
                .add("restartSeconds", finishToRestartSeconds)
                .add("selectChuongSeconds", selectChuongSeconds)
                .toString();
    }
}
