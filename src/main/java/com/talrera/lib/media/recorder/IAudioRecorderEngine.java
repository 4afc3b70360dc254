/*
 * Controls one recording. MediaManager.createRecoder returns one built on MEDIA_SAVE_PATH with its
 * limit already set.
 */
package com.talrera.lib.media.recorder;

/**
 * A voice recorder: records to getFilePath() until stopped or until its maximum duration.
 */
public interface IAudioRecorderEngine {
	void start();

	void stop();

	/**
	 * In milliseconds, like createRecoder's maxDurationMs.
	 */
	void setMaxDuration(int durationMs);

	int getMaxDuration();

	String getFilePath();

	boolean isRecording();

	void release();
}
