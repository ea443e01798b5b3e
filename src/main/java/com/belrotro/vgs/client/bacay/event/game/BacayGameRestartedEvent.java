/*
 * Event for a restarted game, carrying the optional chuong seat and the list of game users.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;

import java.util.List;

public class BacayGameRestartedEvent extends BacayEvent {

    /**
     * Null until set; the setter takes an int, so the value cannot be cleared again.
     */
    private Integer chuongPosition;

    private List gameUsers;  // CardGameUsers contain cards

    public Integer getChuongPosition() {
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

    @Override
    public String toString() {
        // omitNullValues drops an unset chuong or user list from the text instead of printing
        // null.
        return Objects.toStringHelper(this)
                .add("users", gameUsers)
                .add("chuong", chuongPosition)
                .omitNullValues()
                .toString();
    }
}
