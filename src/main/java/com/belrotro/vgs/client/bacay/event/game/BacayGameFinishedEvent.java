/*
 * Event holding the list of game users when a game finishes.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;

import java.util.List;

public class BacayGameFinishedEvent extends BacayEvent {

    /**
     * Null until setGameUsers is called; toString then prints users=null.
     */
    private List gameUsers;

    public List getGameUsers() {
        return gameUsers;
    }

    public void setGameUsers(List gameUsers) {
        this.gameUsers = gameUsers;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("users", gameUsers)
                .toString();
    }
}
