/*
 * Request bean asking for one page of friends that can be invited.
 */
package com.dalvebex.game.entity;

/**
 * Asks for a page (start to end) of the friends to invite.
 */
public class InviteFriendSend {
    private String userId;
    /**
     * The start and end fields bound the page; the reply's Friends.more says whether asking for a
     * later range is worth it.
     */
    private int start;
    private int end;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
