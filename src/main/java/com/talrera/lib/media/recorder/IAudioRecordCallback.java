/*
 * Lets a recorder, such as the one MediaManager.createRecoder builds, report its start, its stop
 * with the file, errors, level and elapsed seconds.
 */
package com.talrera.lib.media.recorder;

import java.io.File;

/**
 * What a recorder tells its user, on the main thread.
 */
public interface IAudioRecordCallback {
	void onRecording();

	void onRecordStop(File file);

	void onAudioError(AudioRecorder.ALAudioRecordErroCode error);

	void onAudioAmplitudeChanged(int amplitude);

	/** The seconds recorded so far. */
	void onAudioProgressChanged(int seconds);

	/**
	 * Called when the recorder's maximum duration is reached.
	 */
	void onAudioMaxDurationReached();
}
