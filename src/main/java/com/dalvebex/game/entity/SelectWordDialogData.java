/*
 * Bundles everything the word-choice dialog needs into one object.
 */
package com.dalvebex.game.entity;

import java.util.List;

/**
 * What the drawer's word dialog shows: the words, the seconds to choose, the round and the seat.
 */
public class SelectWordDialogData {
    /**
     * Per the class comment this counts seconds, not milliseconds, even though it is a long.
     */
    private long selectTime;
    private List<WordEntity> words;
    /**
     * The round and the seat are plain ints, with no range checks.
     */
    private int gameCount;
    private int gamerNum;

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public List<WordEntity> getWords() {
        return words;
    }

    public void setWords(List<WordEntity> words) {
        this.words = words;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getGamerNum() {
        return gamerNum;
    }

    public void setGamerNum(int gamerNum) {
        this.gamerNum = gamerNum;
    }
}
