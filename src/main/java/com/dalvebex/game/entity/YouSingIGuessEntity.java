/*
 * Plain data carrier for one state of the sing-and-guess game: every field has a getter and a
 * setter, nothing is checked, and unset fields stay null or 0. GuessSongView reads avatar and
 * round from it when a round starts, and round 1 there is the first round, which skips the round
 * banner.
 */
package com.dalvebex.game.entity;

/**
 * State of the sing-and-guess game.
 */
public class YouSingIGuessEntity {
    private String userId;
    private int round;
    /**
     * A long, unlike the int fields; nothing in this class gives it a unit.
     */
    private long time;
    private int userNum;
    private String avatar;
    private String nick;
    /** The song of the round, and at its end how many guessed it. */
    private GameSongInfo songInfo;
    /**
     * A plain string kept beside songInfo; this class does not tie the two together.
     */
    private String song;
    private int count;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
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

    public GameSongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(GameSongInfo songInfo) {
        this.songInfo = songInfo;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
