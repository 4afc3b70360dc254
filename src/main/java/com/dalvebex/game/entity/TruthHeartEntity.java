/*
 * Holds a truth-or-heart room's id, its status and a result code.
 */
package com.dalvebex.game.entity;

/**
 * State and params of the truth-or-heart game.
 */
public class TruthHeartEntity {
    private String roomId;
    /**
     * A String here, while Room.status is an int that is compared against the TRUTH_HEART_*
     * constants.
     */
    private String roomStatus;
    private int code;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
