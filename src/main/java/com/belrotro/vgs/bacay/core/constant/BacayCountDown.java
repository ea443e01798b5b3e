/*
 * Mutable holder for four countdown durations of a round: betting, dealing to finish, choosing the
 * chuong, and finish to restart. Every field is a nullable Integer, so a duration is absent until
 * set.
 */
package com.belrotro.vgs.bacay.core.constant;

public class BacayCountDown {

    private Integer betCountDown;
    private Integer dealCardToFinishCountdown;
    private Integer selectChuongCountDown;
    private Integer finishedToRestartCountDown;

    /**
     * Leaves all four durations null; a caller that unboxes a getter result before the matching
     * setter runs gets a NullPointerException.
     */
    public BacayCountDown(){}

    /**
     * Takes primitives, so every field is non-null afterwards; argument order is bet,
     * deal-to-finish, select-chuong, finished-to-restart.
     */
    public BacayCountDown(int betCountDown, int dealCardToFinishCountdown, int selectChuongCountDown, int finishedToRestartCountDown){
        this.betCountDown = betCountDown;
        this.dealCardToFinishCountdown =dealCardToFinishCountdown;
        this.selectChuongCountDown =selectChuongCountDown;
        this.finishedToRestartCountDown =finishedToRestartCountDown;
    }


    public Integer getBetCountDown() {
        return betCountDown;
    }

    public void setBetCountDown(Integer betCountDown) {
        this.betCountDown = betCountDown;
    }

    public Integer getDealCardToFinishCountdown() {
        return dealCardToFinishCountdown;
    }

    public void setDealCardToFinishCountdown(Integer dealCardToFinishCountdown) {
        this.dealCardToFinishCountdown = dealCardToFinishCountdown;
    }

    public Integer getFinishedToRestartCountDown() {
        return finishedToRestartCountDown;
    }

    public void setFinishedToRestartCountDown(Integer finishedToRestartCountDown) {
        this.finishedToRestartCountDown = finishedToRestartCountDown;
    }

    public Integer getSelectChuongCountDown() {
        return selectChuongCountDown;
    }

    public void setSelectChuongCountDown(Integer selectChuongCountDown) {
        this.selectChuongCountDown = selectChuongCountDown;
    }
}
