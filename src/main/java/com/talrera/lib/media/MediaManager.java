/*
 * Builds the app's music player and voice recorder. Recordings use MEDIA_SAVE_PATH under external
 * storage. createRecoder makes that directory before handing it to AACAudioRecorder.
 */
package com.talrera.lib.media;

import android.content.Context;
import android.os.Environment;

import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.recorder.AACAudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;

import java.io.File;

/**
 * Makes the app's media players and recorders; recordings and downloaded voices go to
 * MEDIA_SAVE_PATH.
 */
public class MediaManager {
	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	public static final String MEDIA_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Talrera/Game/Media";

	public static MusicPlayer createMusicPlayer(Context context, IMusicPlayerCallback callback) {
		return new MusicPlayer(callback);
	}

	/** An AAC voice recorder that stops itself after maxDurationMs. */
	public static IAudioRecorderEngine createRecoder(int maxDurationMs, IAudioRecordCallback callback) {
		// mkdirs returns false when the directory already exists, and that result is ignored, so
		// repeated calls do no harm.
		new File(MEDIA_SAVE_PATH).mkdirs();
		return new AACAudioRecorder(MEDIA_SAVE_PATH, maxDurationMs, callback);
	}
}
