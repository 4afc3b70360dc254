/*
 * Bean for one song of the singing game: its id, title, singer and lyric text.
 */
package com.dalvebex.game.entity;

/**
 * A song to sing.
 */
public class GameSongInfo {
    private String songId;
    private String name;
    private String singer;
    /**
     * Holds the whole lyric in one String; any splitting into lines is left to the screen that
     * shows it.
     */
    private String lyric;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }
}
