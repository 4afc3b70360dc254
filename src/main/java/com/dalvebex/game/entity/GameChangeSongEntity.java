/*
 * Payload that carries a single GameSongInfo for a song change.
 */
package com.dalvebex.game.entity;

public class GameChangeSongEntity {

    private GameSongInfo songInfo;

    public GameSongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(GameSongInfo songInfo) {
        this.songInfo = songInfo;
    }

}
