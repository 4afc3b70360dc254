/*
 * One params bean reused for the draw and sing requests; each request sets the fields it needs and
 * the rest stay null.
 */
package com.dalvebex.game.entity;

/**
 * Params of the draw and sing iqs.
 */
public class SendIqEntity {
    private String roomId;
    private String userId;
    /**
     * Four separate word slots rather than a list, so a choice of up to four words fits; any slot
     * not set stays null.
     */
    private String word1;
    private String word2;
    private String word3;
    private String word4;
    /**
     * Names the chosen word, in the same form as WordEntity.wordId.
     */
    private String wordId;
    /**
     * Names the song, in the same form as GameSongInfo.songId.
     */
    private String songId;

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

    public String getWord1() {
        return word1;
    }

    public void setWord1(String word1) {
        this.word1 = word1;
    }

    public String getWord2() {
        return word2;
    }

    public void setWord2(String word2) {
        this.word2 = word2;
    }

    public String getWord3() {
        return word3;
    }

    public void setWord3(String word3) {
        this.word3 = word3;
    }

    public String getWord4() {
        return word4;
    }

    public void setWord4(String word4) {
        this.word4 = word4;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
