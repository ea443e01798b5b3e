/*
 * Immutable, serializable record whose fields are filled once through the constructor.
 */
package com.belrotro.vgs.common.api;

import java.io.Serializable;

/**
 * A user's record in one game: the game's id, level, wins and losses.
 */
public class UserHistoryRef implements Serializable {
    /**
     * Every field is a boxed Integer taken as given, so any of them may be null, and callers that
     * unbox one must check first.
     */
    private final Integer gameId;
    private final Integer level;
    private final Integer win;
    private final Integer lose;

    public UserHistoryRef(Integer gameId, Integer level, Integer win, Integer lose) {
        this.gameId = gameId;
        this.level = level;
        this.win = win;
        this.lose = lose;
    }

    public Integer getGameId() {
        return gameId;
    }

    public Integer getWin() {
        return win;
    }

    public Integer getLose() {
        return lose;
    }
}
