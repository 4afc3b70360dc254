/*
 * Serializable room bean: id and game, display name and icon, player count, status, a time and the
 * owner.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * A game room.
 */
public class Room implements Serializable {
    /** The most players a room holds. */
    public static final int MAX_COUNT = 6;
    /** The states of a room, by game; the later states of a game are greater. */
    public static final int ADVENTURE_UNREADY = 0, ADVENTURE_READY_NOT_START = 1, ADVENTURE_PLAYING = 2;
    /**
     * Adventure and truth-heart states both run from 0 to 2, so a status value only makes sense
     * when read together with gameId.
     */
    public static final int TRUTH_HEART_UNENOUGH = 0, TRUTH_HEART_ENOUGH = 1, TRUTH_HEART_PLAYING = 2;
    /**
     * Only states 2 and 3 are named for draw-and-guess. Status 2 therefore means
     * ADVENTURE_PLAYING, TRUTH_HEART_PLAYING or DRAW_GUESS_SELECT_WORD, depending on the game.
     */
    public static final int DRAW_GUESS_SELECT_WORD = 2, DRAW_GUESS_DRAWING = 3;
    private String id;
    private String gameId;
    private String gameName;
    private String icon;
    /**
     * Should stay at or below MAX_COUNT, which is 6, but nothing in this class enforces that cap.
     */
    private int userCount;
    private int status;
    private long time;
    /**
     * The owner is kept as a String, like User's isOwner.
     */
    private String owner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
