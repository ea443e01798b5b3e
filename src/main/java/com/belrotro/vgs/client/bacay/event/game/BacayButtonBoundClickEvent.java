/*
 * Event carrying a table position chosen by a click; toString prints the class name followed by
 * @pos: and the number, so pos 3 gives BacayButtonBoundClickEvent@pos:3.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * Raised by a seat's side-bet button: the position of the player to invite.
 */
public class BacayButtonBoundClickEvent extends BacayEvent {

    private int pos;

    public BacayButtonBoundClickEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    @Override
    public String toString() {
        return "BacayButtonBoundClickEvent@pos:" + pos;
    }
}
