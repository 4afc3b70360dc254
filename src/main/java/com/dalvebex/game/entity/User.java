/*
 * Serializable bean for one player in a room.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * A player in a room.
 */
public class User implements Serializable {
    /** The games whose players the player strip shows by round. */
    public static final int YOU_DRAW_I_GUESS = 1, YOU_SING_I_GUESS = 2;
    public User() {
    }

    /**
     * Sets only userNum, gendar, avatar and role; userId, nick and isOwner stay null, so code that
     * reads them must allow for null.
     */
    public User(int userNum, String gendar, String avatar, int role) {
        this.userNum = userNum;
        this.gendar = gendar;
        this.avatar = avatar;
        this.role = role;
    }

    private String userId;
    private String avatar;
    private String nick;
    private String gendar;
    /**
     * A String rather than a boolean; which spellings mean yes or no isn't fixed here.
     */
    private String isOwner;
    /**
     * Both role and userNum default to 0 when the no-argument constructor is used and no setter is
     * called.
     */
    private int role;
    /**
     * The player count of a room is capped by Room.MAX_COUNT at 6, but nothing here limits this
     * number.
     */
    private int userNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGendar() {
        return gendar;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
