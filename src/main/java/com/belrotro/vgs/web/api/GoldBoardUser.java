/*
 * Leaderboard row built by one of three constructors: an empty one for filling through setters,
 * one for the gold board, and one that adds level, wins and losses for a game board.
 */
package com.belrotro.vgs.web.api;

/**
 * One row of a leaderboard: the gold board carries gold, a game's board level, wins and losses.
 * Rows sort by rank, first place first.
 */
public class GoldBoardUser implements Comparable<GoldBoardUser> {
    private int rank;
    private String username;
    /**
     * Only its setter fills fullName; no constructor sets it.
     */
    private String fullName;
    private String avatar;
    private Long gold;
    private int level;
    private int win;
    private int lose;

    /**
     * Leaves rank at zero, which sorts before every positive rank.
     */
    public GoldBoardUser() {
    }

    public GoldBoardUser(int rank, String username, String avatar, Long gold) {
        this.rank = rank;
        this.username = username;
        this.avatar = avatar;
        this.gold = gold;
    }

    /**
     * Chains to the four-argument form, so both constructors set rank, username, avatar and gold
     * the same way.
     */
    public GoldBoardUser(int rank, String username, String avatar, Long gold, int level, int win, int lose) {
        this(rank, username, avatar, gold);
        this.level = level;
        this.win = win;
        this.lose = lose;
    }

    public int getRank() {
        return rank;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public Long getGold() {
        return gold;
    }

    public void setGold(Long gold) {
        this.gold = gold;
    }

    public int getLevel() {
        return level;
    }

    public int getWin() {
        return win;
    }

    @Override
    public int compareTo(GoldBoardUser other) {
        // Integer.compare cannot overflow the way subtraction can; for ranks 3 and 1 it returns a
        // positive value, so rank 1 sorts first.
        return Integer.compare(rank, other.rank);
    }
}
