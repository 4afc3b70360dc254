/*
 * Names which gift went to which player in which room; the same shape serves both sending and
 * receiving.
 */
package com.dalvebex.game.entity;

/**
 * A gift given in a room, both ways.
 */
public class GiftNotice {
    /**
     * Compare this with GameGift.EGG_ID or GameGift.ROSE_ID to tell which gift it is.
     */
    private String giftId;
    private String roomId;
    private String userId;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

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
}
