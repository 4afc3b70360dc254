/*
 * One flat bean for every draw-and-guess message. It covers who is drawing (userId, userNum,
 * avatar, nick, gendar), the round and time, the word choices, and round-end or hint data. Each
 * message fills different fields, so most fields are null or 0 in any one instance.
 */
package com.dalvebex.game.entity;

import java.util.List;

/**
 * State of the draw-and-guess game.
 */
public class YouDrawIGuessEntity {
    private String userId;
    private int round;
    private long time;
    /**
     * The words offered to the drawer, in the same WordEntity shape that SelectWordDialogData
     * holds.
     */
    private List<WordEntity> wordList;
    private int userNum;
    private String avatar;
    private String nick;
    private String gendar;
    /**
     * Kept apart from word, which the field comment gives round-end and hint meanings.
     */
    private String wordText;
    /** At a round's end: the word, how many guessed it; while drawing, the hint to the word. */
    private String word;
    /**
     * Goes with word at the end of a round; 0 is a valid count and also the default when unset, so
     * the two can't be told apart.
     */
    private int count;
    /**
     * A separate field beside word; nothing here decides which of the two a screen reads.
     */
    private String hint;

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

    public List<WordEntity> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordEntity> wordList) {
        this.wordList = wordList;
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

    public String getGendar() {
        return gendar;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }

    public String getWordText() {
        return wordText;
    }

    public void setWordText(String wordText) {
        this.wordText = wordText;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
