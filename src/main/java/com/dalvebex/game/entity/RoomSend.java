/*
 * Shared params bean for room requests; any field that isn't set stays null.
 */
package com.dalvebex.game.entity;

/**
 * Params of the room iqs.
 */
public class RoomSend {
    /**
     * The search text; SearchRoom holds a single room as the result.
     */
    private String keyword;
    private String userId;
    private String roomId;
    private String gameId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
