/*
 * Pairs a song record's audio location with its length.
 */
package com.dalvebex.game.entity;

/**
 * A song record: where its audio is and how long it is.
 */
public class GameRecordEntity {
    private String audioUrl;
    /**
     * The length is a String, so callers must parse it before doing any arithmetic.
     */
    private String audioTimeLen;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioTimeLen() {
        return audioTimeLen;
    }

    public void setAudioTimeLen(String audioTimeLen) {
        this.audioTimeLen = audioTimeLen;
    }
}
