/*
 * Event for a reply to a bound invitation. The inviter and invitee seats are fixed by the
 * constructor, while the amount and the aceept flag have setters.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

public class BacayUserReplyBoundEvent extends BacayEvent {

    private int inviter;
    private int invitee;
    private boolean aceept;
    private int amount;

    /**
     * The amount comes before the aceept flag here, which is the reverse of the order toString
     * prints them in.
     */
    public BacayUserReplyBoundEvent(int posInviter, int posInvite, int amount, boolean aceept) {
        this.inviter = posInviter;
        this.invitee = posInvite;
        this.aceept = aceept;
        this.amount = amount;
    }

    public int getInviter() {
        return inviter;
    }

    public int getInvitee() {
        return invitee;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isAceept() {
        return aceept;
    }

    public void setAceept(boolean aceept) {
        this.aceept = aceept;
    }

   
    /**
     * For inviter 1, invitee 3, amount 500 and aceept true this prints BacayUserReplyBoundEvent:
     * posInviter=1|posInvite=3|amount=500|accept=true.
     */
    @Override
    public String toString() {
        return "BacayUserReplyBoundEvent"
                + ": posInviter=" + inviter
                + "|posInvite=" + invitee
                + "|amount=" + amount
                + "|accept=" + aceept;
    }
}
