/*
 * Wraps a room player's profile card in a single user field. Both levels are Serializable, which
 * serialising the whole card requires, since a non-serializable nested field would make writing
 * the card out fail.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * The card of a player of a room.
 */
public class GameRoomUserEntity implements Serializable {
    /**
     * Null until it is set, so readers of the card should check it before calling into
     * GameRoomUser.
     */
    private GameRoomUser user;

    public GameRoomUser getUser() {
        return user;
    }

    public void setUser(GameRoomUser user) {
        this.user = user;
    }

    /**
     * A static nested class, so it serializes without an outer instance; isConcern is a public
     * field, while the other fields go through getters and setters.
     */
    public static class GameRoomUser implements Serializable {
        /** Whether the user follows this player. */
        public boolean isConcern;
        private String userId;
        private String avatar;
        private String gender;
        /**
         * Age is kept as text, like gender, so any numeric check needs a parse first.
         */
        private String age;
        private String nick;
        private String sign;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
