/*
 * Params for updating the user's nick, avatar and gendar. These are plain String fields with no
 * checks, and any field left unset stays null.
 */
package com.dalvebex.game.entity;

/**
 * Params of the profile update iq.
 */
public class UpdateUserInfoSend {
    private String nick;
    private String avatar;
    private String gendar;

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

    public String getGendar() {
        return gendar;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }
}
