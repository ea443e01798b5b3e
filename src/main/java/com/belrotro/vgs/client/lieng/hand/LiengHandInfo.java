/*
 * Mutable holder for one seat's state in a lieng hand: its position, its bet amount, its last
 * action code and the cards it holds.
 */
package com.belrotro.vgs.client.lieng.hand;

import java.util.List;

public class LiengHandInfo {

    private Integer position;
    private Long amount;
    /**
     * 1 raise, 2 follow, 4 fold.
     */
    private Integer action;
    /**
     * A raw list whose element type depends on whoever fills it; it stays null until
     * setOnHandCards runs.
     */
    private List onHandCards;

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

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public List getOnHandCards() {
        return onHandCards;
    }

    public void setOnHandCards(List onHandCards) {
        this.onHandCards = onHandCards;
    }
}
