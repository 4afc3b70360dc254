/*
 * Getter and setter holder for an adventure round: room, player, a random value, status, a time,
 * the seated user ids and each player's result. It has no logic, so every field holds whatever was
 * last set, or null or 0 by default.
 */
package com.dalvebex.game.entity;

import java.util.List;

/**
 * State and params of the adventure game.
 */
public class AdventureEntity {
    private String roomId;
    private String userId;
    private int random;
    /**
     * Kept as a String here, while Room keeps its status as an int that is compared against the
     * ADVENTURE_* constants.
     */
    private String roomStatus;
    private long time;
    /**
     * Holds player ids as a plain array, while userlist holds their results; nothing here keeps
     * the two in step.
     */
    private String[] users;
    /**
     * Each entry pairs a userId with win, where UserRank.WINNER is 1 and UserRank.LOSER is 0.
     */
    private List<UserRank> userlist;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String[] getUsers() {
        return users;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }

    public List<UserRank> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserRank> userlist) {
        this.userlist = userlist;
    }
}
