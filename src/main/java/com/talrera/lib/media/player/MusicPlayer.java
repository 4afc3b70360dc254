/*
 * Keeps at most one MediaPlayer. play releases the previous player, prepares the new one
 * asynchronously and starts it once it is ready. Stopping, reaching the end and errors all release
 * the player and null the field, so isPlaying and stop are valid in any state.
 */
package com.talrera.lib.media.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a local file or an address with the platform's player, and tells its callback when it
 * plays, stops (or reaches the end) and fails.
 */
public class MusicPlayer {
	private final IMusicPlayerCallback callback;
	private MediaPlayer player;

	public MusicPlayer(IMusicPlayerCallback callback) {
		this.callback = callback;
	}

	public void play(String pathOrUrl) {
		// Releasing first means a second play call cuts off the current track without calling
		// onMusicStop.
		release();
		final MediaPlayer next = new MediaPlayer();
		player = next;
		next.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				callback.onMusicPlay();
			}
		});
		next.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Reaching the end goes through stop, so the callback hears onMusicStop and the
				// player is freed.
				stop();
			}
		});
		next.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				release();
				callback.onMusicError();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		try {
			next.setDataSource(pathOrUrl);
			next.prepareAsync();
		} catch (IOException | RuntimeException e) {
			release();
			callback.onMusicError();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void stop() {
		if (player != null) {
			release();
			callback.onMusicStop();
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
