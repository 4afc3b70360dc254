/*
 * One word that can be drawn: an id to send back once it is chosen, and the text to show.
 */
package com.dalvebex.game.entity;

/**
 * A word to draw.
 */
public class WordEntity {
    private String wordId;
    private String wordText;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getWordText() {
        return wordText;
    }

    public void setWordText(String wordText) {
        this.wordText = wordText;
    }
}
