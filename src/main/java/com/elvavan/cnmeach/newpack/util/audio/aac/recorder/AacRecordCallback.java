/*
 * Implemented by receivers of the recorder's events. Since calls can come from any thread, an
 * implementation that touches views must hand the work to the main thread.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import com.talrera.lib.media.recorder.AudioRecorder;

/**
 * What the AAC recording engine tells, from whichever thread it is on.
 */
public interface AacRecordCallback {
	void onRecording();

	void onRecordStop();

	void onAudioError(AudioRecorder.ALAudioRecordErroCode error);

	void onAudioAmplitudeChanged(int amplitude);

	void onAudioProgressChanged(int seconds);

	void onAudioMaxDurationReached();
}
