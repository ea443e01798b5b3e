/*
 * Mutable transfer bean for a seated player, filled field by field through setters.
 */
package com.belrotro.vgs.common.server.transfer;

/**
 * A player seated at a game table.
 */
public class GameUser {
    private String playerName;
    private String fullName;
    private String avatar;
    /**
     * Position and money are boxed, so they read null until set. Their setters take primitives,
     * though, so once a value is set, null cannot be put back.
     */
    private Integer position;
    private Long money;
    /**
     * Win and lose counts are boxed in both the getter and the setter, so null passes straight
     * through and readers must check before unboxing.
     */
    private Integer winCount;
    private Integer loseCount;
    /**
     * The primitive fields start at their defaults: on a freshly built user, rank reads 0 and
     * ready and roomOwner read false until their setters run.
     */
    private int rank;
    private boolean ready;
    private boolean roomOwner;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }

    public Integer getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(Integer loseCount) {
        this.loseCount = loseCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isRoomOwner() {
        return roomOwner;
    }

    public void setRoomOwner(boolean roomOwner) {
        this.roomOwner = roomOwner;
    }
}
