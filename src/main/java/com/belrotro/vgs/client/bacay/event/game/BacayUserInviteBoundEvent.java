/*
 * Event for one seat inviting another to a bound for an amount. The inviter and invitee seats are
 * fixed by the constructor, and only the amount can change later.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

public class BacayUserInviteBoundEvent extends BacayEvent {

    private int inviter;
    private int invitee;
    private int amount;

    /**
     * The argument order is inviter seat, invitee seat, amount.
     */
    public BacayUserInviteBoundEvent(int posInviter, int posInvite, int amount) {
        this.inviter = posInviter;
        this.invitee = posInvite;
        this.amount = amount;
    }

    public int getInviter() {
        return inviter;
    }

    public int getInvitee() {
        return invitee;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * For inviter 1, invitee 3 and amount 500 this prints BacayUserInviteBoundEvent:
     * posInviter=1|posInvite=3|amount=500.
     */
    @Override
    public String toString() {
        return "BacayUserInviteBoundEvent"
                + ": posInviter=" + inviter
                + "|posInvite=" + invitee
                + "|amount=" + amount;
    }
   
}
