/*
 * Handed to MediaManager.createMusicPlayer and kept by the MusicPlayer for its whole life.
 */
package com.talrera.lib.media.player;

/**
 * What a MusicPlayer tells of its playing.
 */
public interface IMusicPlayerCallback {
	void onMusicPlay();

	void onMusicStop();

	void onMusicPause();

	void onMusicError();

	void onMusicProgressChanged(int progress);
}
