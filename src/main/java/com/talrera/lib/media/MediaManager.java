package com.talrera.lib.media;

import android.content.Context;

import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.MusicPlayer;

/**
 * Makes the app's media players and recorders.
 */
public class MediaManager {
	public static MusicPlayer createMusicPlayer(Context context, IMusicPlayerCallback callback) {
		return new MusicPlayer(callback);
	}
}
