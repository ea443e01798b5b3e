/*
 * Event for a user entering a room. The user is fixed by the constructor, while the chuong seat is
 * optional and set afterwards.
 */
package com.belrotro.vgs.client.bacay.event;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

public class BacayUserEnterEvent extends BacayEvent {

    private final CardGameUser newUser;
    /**
     * Stays null until the setter is called, and the setter also accepts null.
     */
    private Integer chuongPosition;

    public BacayUserEnterEvent(CardGameUser newUser) {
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

    /**
     * Only the new user is printed.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("newUser", newUser)
                .toString();
    }
}
