/*
 * Carries the users and an optional chuongPosition for a restarted game, each filled by a setter
 * after construction.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

public class LiengGameRestartedEvent extends LiengEvent {

    private List<CardGameUser> gameUsers;
    /**
     * Boxed so it stays null until set; the setter takes a primitive int, so it cannot reset the
     * field to null.
     */
    private Integer chuongPosition;

    public Integer getChuongPosition() {
        return chuongPosition;
    }

    public void setChuongPosition(int position) {
        this.chuongPosition = position;
    }

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }

    public void setGameUsers(List<CardGameUser> gameUsers) {
        this.gameUsers = gameUsers;
    }

    @Override
    public String toString() {
        // omitNullValues drops either field while it is null, so an event built before
        // setChuongPosition prints only its users.
        return Objects.toStringHelper(this)
                .add("users", gameUsers)
                .add("chuong", chuongPosition)
                .omitNullValues()
                .toString();
    }
}
