/*
 * Mutable event carrying a seat position and a bet amount, both filled by setters after
 * construction. The position is a primitive, so an unset position reads as 0; the amount is boxed,
 * so null means that no amount was set. toString prints both, as in BacayUserBetEvent{position=2,
 * amount=null}.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * A player's bet: the amount stays null when the server sent none.
 */
public class BacayUserBetEvent extends BacayEvent {

    private int position;
    private Integer amount;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("position", position)
                .add("amount", amount)
                .toString();
    }
}
