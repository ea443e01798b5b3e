/*
 * Announces a user entering a Lieng room; the user is fixed at construction, while chuongPosition
 * is optional and set afterwards.
 */
package com.belrotro.vgs.client.lieng.event;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

public class LiengUserEnterEvent extends LiengEvent {

    private final CardGameUser newUser;
    /**
     * Boxed so it stays null when never set; toString does not print it.
     */
    private Integer chuongPosition;
    
    public LiengUserEnterEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public Integer getChuongPosition() {
        return chuongPosition;
    }

    public void setChuongPosition(Integer chuongPosition) {
        this.chuongPosition = chuongPosition;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }

    public String toString() {
        return Objects.toStringHelper(this)
                .add("newUser", newUser)
                .toString();
    }

}
