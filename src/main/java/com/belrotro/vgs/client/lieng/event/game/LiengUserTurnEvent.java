/*
 * Shared data carrier for the lieng turn events. The three subclasses add no fields and differ
 * only in type, so a handler tells a raise, a follow and a fold apart by class.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.belrotro.vgs.client.lieng.event.LiengEvent;

/**
 * One player's raise, follow or fold: the seat, its bet, the next seat and whether that seat may not
 * raise.
 */
public abstract class LiengUserTurnEvent extends LiengEvent {

    /**
     * All four fields are boxed, so each stays null until its setter is called; a reader that
     * unboxes one must handle the missing value first.
     */
    private Integer position;
    private Long amount;
    private Integer nextPos;
    private Boolean raiseDisabled;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Integer getNextPos() {
        return nextPos;
    }

    public void setNextPos(Integer nextPos) {
        this.nextPos = nextPos;
    }

    public Boolean getRaiseDisabled() {
        return raiseDisabled;
    }

    public void setRaiseDisabled(Boolean raiseDisabled) {
        this.raiseDisabled = raiseDisabled;
    }
}
