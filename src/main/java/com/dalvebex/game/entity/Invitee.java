/*
 * A friend entry in the invite list, with a flag for whether it is picked.
 */
package com.dalvebex.game.entity;

/**
 * A friend that can be invited; status is whether they are picked.
 */
public class Invitee {
    public Invitee() {
    }

    /**
     * Copies the three profile fields and sets a new status, so toggling a pick can produce a
     * fresh object without changing the one already in the list. Passing null throws a
     * NullPointerException.
     */
    public Invitee(Invitee invitee, boolean status) {
        this.userId = invitee.userId;
        this.nick = invitee.nick;
        this.avatar = invitee.avatar;
        this.status = status;
    }

    private String userId;
    private String nick;
    private String avatar;
    /**
     * True once the friend is picked; an Invitee made with the no-argument constructor starts as
     * false.
     */
    private boolean status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
