/*
 * One player's result from an adventure.
 */
package com.dalvebex.game.entity;

/**
 * A player's result at the end of an adventure.
 */
public class UserRank {
    /**
     * The win field should hold WINNER (1) or LOSER (0); any other value matches neither constant.
     */
    public static final int WINNER = 1, LOSER = 0;
    private String userId;
    private int win;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }
}
