/*
 * Event that gives the chosen chuong seat together with the list of game users.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;

import java.util.List;

public class BacayChuongSelectEvent extends BacayEvent {

    /**
     * Defaults to 0 when never set, the same as a real seat 0.
     */
    private int chuongPosition;
    private List gameUsers;  // CardGameUsers contain cards

    public BacayChuongSelectEvent() {
    }

    public int getChuongPosition() {
        return chuongPosition;
    }

    public void setChuongPosition(int chuongPosition) {
        this.chuongPosition = chuongPosition;
    }

    public List getGameUsers() {
        return gameUsers;
    }

    public void setGameUsers(List gameUsers) {
        this.gameUsers = gameUsers;
    }

    /**
     * The whole user list is printed under the label cards, so the output grows with the number of
     * players.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("chuong", chuongPosition)
                .add("cards", gameUsers)
                .toString();
    }
}
